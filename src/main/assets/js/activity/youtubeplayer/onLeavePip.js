// PIP 창에서 나옴: onEnterPip 을 되돌림
var style = document.getElementById('soltavio-pip');
if (style) style.remove();
window.soltavioInPip = false;
