// 앱이 누를 전체 화면 버튼의 가운데 좌표(화면 CSS 픽셀)를 JSON 문자열로 돌려줌: BtnFullScreenPosResult
// 버튼이 없으면 화면 밖 좌표 (-100, -100)
var button = document.querySelector('.fullscreen-icon');
var r = button ? button.getBoundingClientRect() : null;
return JSON.stringify({
  clientWidth: document.documentElement.clientWidth,
  x: r ? r.left + r.width / 2 : -100,
  y: r ? r.top + r.height / 2 : -100
});
