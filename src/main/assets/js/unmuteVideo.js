// YouTube 가 음소거로 자동 재생한 영상의 소리를 켬
var video = document.querySelector('video');
if (video) video.muted = false;
