// target 에 화면 좌표 (x, y) 의 터치 이벤트를 보냄. type: touchstart, touchmove, touchend
window.libSimulateTouchEvent = function (target, type, x, y) {
  var touch = new Touch({
    identifier: 1, target: target,
    clientX: x, clientY: y, pageX: x + window.scrollX, pageY: y + window.scrollY
  });
  var touches = type === 'touchend' ? [] : [touch];
  target.dispatchEvent(new TouchEvent(type, {
    bubbles: true, cancelable: true,
    touches: touches, targetTouches: touches, changedTouches: [touch]
  }));
};
