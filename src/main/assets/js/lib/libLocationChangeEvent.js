// 주소가 바뀔 때 (pushState, replaceState, 뒤로 가기) window 에 'locationchange' 이벤트를 보냄
if (window.libLocationChangeEvent) return;
window.libLocationChangeEvent = true;

function fire() { window.dispatchEvent(new Event('locationchange')); }

['pushState', 'replaceState'].forEach(function (name) {
  var original = history[name];
  history[name] = function () {
    var ret = original.apply(this, arguments);
    fire();
    return ret;
  };
});
window.addEventListener('popstate', fire);
