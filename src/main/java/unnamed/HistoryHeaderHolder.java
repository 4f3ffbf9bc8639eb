package unnamed;

/**
 * Tag of a history list's sticky header view: it marks the header as already inflated (the header
 * shows no data of its own).
 */
class HistoryHeaderHolder {
}
