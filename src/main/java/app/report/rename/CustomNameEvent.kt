package app.report.rename

/**
 * 指定某个事件修改为另外一个事件名称
 */
class CustomNameEvent
/**
 * 指定某个事件修改为另外一个事件名称
 *
 * 名为eventName的事件 renamed为customName事件
 *
 * @param eventName  需要重命名原始事件名字
 * @param customName 事件改名
 */
    (eventName: String, customName: String) : OriginalEventRenamer(eventName, FixedNameRenamer(customName))
