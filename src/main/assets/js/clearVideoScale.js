// setVideoScale 을 되돌림: 영상을 원래 크기(oriW x oriH)로 플레이어 가운데에 둠
var video = document.querySelector('video');
if (!video) return;
var w = Number(oriW);
var h = Number(oriH);
video.style.width = w + 'px';
video.style.height = h + 'px';
video.style.left = (video.parentElement.clientWidth - w) / 2 + 'px';
video.style.top = (video.parentElement.clientHeight - h) / 2 + 'px';
