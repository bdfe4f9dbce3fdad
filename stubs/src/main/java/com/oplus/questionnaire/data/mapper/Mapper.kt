// Stand-in for the questionnaire library's Mapper: turns one form of data into another.
package com.oplus.questionnaire.data.mapper

interface Mapper<I, O> {
    fun map(input: I): O
}
