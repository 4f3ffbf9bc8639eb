package unnamed;

/**
 * Tag of the transfer history's sticky header view (RblHistoryAdapter): it marks the header as
 * already inflated (the header shows no data of its own).
 */
class RblHistoryHeaderHolder {
}
