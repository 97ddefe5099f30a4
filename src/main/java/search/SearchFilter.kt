package search

fun <T> List<T>.filterBySearchTerm(
    searchTerm: String,
    vararg fields: (T) -> CharSequence
): List<T> {
    // Insertion order is the ranking. Earlier tiers come first, and distinct() keeps each item at
    // its first, best position.
    val result = mutableListOf<T>()
    // Repeated spaces would yield empty terms, and contains("") is always true, so empty terms are
    // dropped. An empty search term matches the whole list.
    val partialTerms = searchTerm.split(" ").filter { it.isNotEmpty() }

    // First, find exact matches (whole search term)
    val exactMatches = this.filter { item ->
        fields.all { fieldSelector ->
            fieldSelector(item).contains(searchTerm, ignoreCase = true)
        }
    }
    result.addAll(exactMatches)

    // Then find matches of the whole search term for each individual field
    fields.forEach { fieldSelector ->
        val fieldMatches = this.filter { item ->
            fieldSelector(item).contains(searchTerm, ignoreCase = true)
        }
        result.addAll(fieldMatches)
    }

    // Then find matches for ever shorter groups of terms, dropping leading terms
    for (i in 0 until partialTerms.size - 1) {
        val termGroup = partialTerms.drop(i)
        val groupMatches = this.filter { item ->
            fields.all { fieldSelector ->
                termGroup.all { term ->
                    fieldSelector(item).contains(term, ignoreCase = true)
                }
            }
        }
        result.addAll(groupMatches)

        fields.forEach { fieldSelector ->
            val fieldGroupMatches = this.filter { item ->
                termGroup.all { term ->
                    fieldSelector(item).contains(term, ignoreCase = true)
                }
            }
            result.addAll(fieldGroupMatches)
        }
    }

    // Finally, find matches for partial terms
    partialTerms.forEach { term ->
        val partialMatches = this.filter { item ->
            fields.all { fieldSelector ->
                fieldSelector(item).contains(term, ignoreCase = true)
            }
        }
        result.addAll(partialMatches)

        fields.forEach { fieldSelector ->
            val fieldPartialMatches = this.filter { item ->
                fieldSelector(item).contains(term, ignoreCase = true)
            }
            result.addAll(fieldPartialMatches)
        }
    }

    // Remove duplicates while preserving order
    return result.distinct()
}
