// Stand-in for the feedback SDK's RequestData: one item of personal data a feedback request collected, by kind.
package com.customer.feedback.sdk.model

sealed class RequestData(val des: String, val content: String) {
    class OpenId(des: String, content: String) : RequestData(des, content)
    class Brand(des: String, content: String) : RequestData(des, content)
    class Model(des: String, content: String) : RequestData(des, content)
    class Os(des: String, content: String) : RequestData(des, content)
    class Contact(des: String, content: String) : RequestData(des, content)
    class Log(des: String, content: String) : RequestData(des, content)
    class Statistics(des: String, content: String) : RequestData(des, content)
    class Feedback(des: String, content: String) : RequestData(des, content)
}
