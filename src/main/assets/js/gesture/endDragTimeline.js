// 타임라인 드래그 끝: (x, y) 에서 손가락을 뗀 것처럼 터치 (YouTube 가 그 위치로 이동)
var bar = document.querySelector('ytm-progress-bar');
if (bar) libSimulateTouchEvent(bar, 'touchend', Number(x), Number(y));
