// 영상이 재생 중이면 true
var video = document.querySelector('video');
return !!video && !video.paused && !video.ended;
