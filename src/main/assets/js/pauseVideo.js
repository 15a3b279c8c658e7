var video = document.querySelector('video');
if (video) video.pause();
