// YouTube 자동재생 버튼(aria-pressed)이 바뀌면 JsPlayerStatusListener.onChangedAutoNav("true"|"false")
if (window.soltavioAutoNavTimer) return;
var last = null;
window.soltavioAutoNavTimer = setInterval(function () {
  var toggle = document.querySelector('.ytm-autonav-toggle-button-container');
  if (!toggle) return;
  var on = toggle.getAttribute('aria-pressed') === 'true' ? 'true' : 'false';
  if (on === last) return;
  last = on;
  JsPlayerStatusListener.onChangedAutoNav(on);
}, 500);
