package unnamed;

/**
 * Tag of a account fills list's sticky header view: it marks the header as already inflated (the header
 * shows no data of its own).
 */
class AccountHeaderHolder {
}
