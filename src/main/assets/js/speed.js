// 재생 속도: 앱이 넣어 둔 localStorage 'ytaq_speed' 를 지금 영상과 이후 열리는 영상에 적용
function applySpeed() {
  var video = document.querySelector('video');
  var speed = Number(localStorage.getItem('ytaq_speed'));
  if (video && speed > 0) video.playbackRate = speed;
}

applySpeed();
if (window.soltavioSpeed) return;
window.soltavioSpeed = true;
document.addEventListener('loadeddata', applySpeed, true);
