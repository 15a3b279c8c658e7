// 공유 버튼: YouTube 의 공유 버튼이 부르는 navigator.share 를 앱의 공유(Android.shareVideo)로 바꿈
navigator.share = function (data) {
  Android.shareVideo((data && data.title) || document.title);
  return Promise.resolve();
};
