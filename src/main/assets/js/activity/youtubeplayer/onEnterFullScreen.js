// 전체 화면이 된 뒤: 플레이어가 새 화면 크기로 다시 배치하도록 resize 이벤트를 보냄
window.dispatchEvent(new Event('resize'));
