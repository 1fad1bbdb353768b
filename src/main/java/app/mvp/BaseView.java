/*
 * The presenter type is generic, so each view names its own presenter.
 */
package app.mvp;

/**
 * A passive view, told its presenter.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
