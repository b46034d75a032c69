package cn.callerio.news.model.interfaces;

/**
 * A model ZqModel keeps: attached when created, detached when the models are cleared.
 */
public interface IBaseModel {

    void onAttach();

    void onDetach();
}
