// 페이지 스크롤 잠금/해제
window.libPageScroll = {
  lock: function () { document.body.style.overflow = 'hidden'; },
  unlock: function () { document.body.style.overflow = ''; }
};
