package ssecurity.security.app.data;

// MyInfo 카드 목록의 항목 타입
public class Info2Class {
}
