// 타임라인 드래그 시작: YouTube 타임라인에 손가락이 닿은 것처럼 터치 (x, y: 화면 CSS 픽셀)
var bar = document.querySelector('ytm-progress-bar');
if (bar) libSimulateTouchEvent(bar, 'touchstart', Number(x), Number(y));
