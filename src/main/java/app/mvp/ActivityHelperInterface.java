package app.mvp;

/**
 * MVP 中 View 一侧的标记接口：Activity 实现它，ViewPresenter 只接受它的子接口作为 View。
 */
public interface ActivityHelperInterface {
}
