// YouTube 대화상자가 열리고(주소에 #dialog 가 붙음) 닫힐 때(떨어짐) Android.onShowDialog/onHideDialog
// (주소 변경은 lib/libLocationChangeEvent 의 'locationchange')
if (window.soltavioDialogListener) return;
var open = false;
window.soltavioDialogListener = function () {
  var now = location.hash === '#dialog';
  if (now === open) return;
  open = now;
  if (now) Android.onShowDialog();
  else Android.onHideDialog();
};
window.addEventListener('locationchange', window.soltavioDialogListener);
