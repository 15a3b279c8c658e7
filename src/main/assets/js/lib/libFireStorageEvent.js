// localStorage 값을 바꾸고 이 페이지의 'storage' 리스너에도 알림 (브라우저는 다른 창에만 알림)
window.libFireStorageEvent = function (key, value) {
  var oldValue = localStorage.getItem(key);
  localStorage.setItem(key, value);
  window.dispatchEvent(new StorageEvent('storage', {
    key: key, oldValue: oldValue, newValue: value, storageArea: localStorage, url: location.href
  }));
};
