package com.elnezo.cuebiqsdk.sdk2.models

/** Whether a rule allows something; Irrelevant when the rule does not apply. */
enum class Answer {
    Yes,
    No,
    Irrelevant
}
