package unnamed

/** The lock the referral invite (ActionClickListener kind 4) takes before it reads the users. */
object ReferralManager
