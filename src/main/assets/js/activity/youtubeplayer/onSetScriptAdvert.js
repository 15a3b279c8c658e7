// 페이지 속 광고(홍보 영상, 광고 칸) 숨김
var ads = document.querySelectorAll(
  'ytm-promoted-video-renderer, ytm-promoted-sparkles-web-renderer, ytm-companion-ad-renderer,' +
  ' ad-slot-renderer, ytm-ad-slot-renderer, .companion-ad-container, .GoogleActiveViewElement');
for (var i = 0; i < ads.length; i++) ads[i].style.display = 'none';
