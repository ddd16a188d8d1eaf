// 表单检查用的公共函数

// 空串或全是空白时为 true
function isSpace(str) {
    return /^\s*$/.test(str);
}

// 禁用表单的按钮, 防止重复提交; 字段照常提交
function DisableAll(theForm) {
    for (var i = 0; i < theForm.elements.length; i++) {
        var e = theForm.elements[i];
        if (e.type == "submit" || e.type == "reset" || e.type == "button") {
            e.disabled = true;
        }
    }
}

// 打开本窗口的页面中, 由路径(如 "document.form.LXKH")指出的对象
function openerField(path) {
    return path.split(".").reduce(function (o, name) { return o[name]; }, window.opener);
}
