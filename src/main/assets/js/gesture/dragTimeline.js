// 타임라인 드래그: 손가락을 (x, y) 로 옮긴 것처럼 터치
var bar = document.querySelector('ytm-progress-bar');
if (bar) libSimulateTouchEvent(bar, 'touchmove', Number(x), Number(y));
