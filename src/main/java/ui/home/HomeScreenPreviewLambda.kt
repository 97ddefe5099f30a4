/*
 * Declares a composable function object for the home screen preview that takes a preview parameter
 * and, when invoked, builds a sample address top bar model with fixed text.
 */
package ui.home

import androidx.compose.runtime.Composable
import app.brand.AddressTopAppBarUiModel

internal class HomeScreenPreviewLambda(
              previewHomeState: HomePreviewProvider.PreviewParameter,
          ) : @Composable () -> Unit {
              @Composable
              override fun invoke() {
                  AddressTopAppBarUiModel(
                      header = "Deliver to",
                      title = "Home",
                      address = "12 Example Road, Sample House, 3rd floor Unit 1/1, Building 00000000"
                  )
                  throw NullPointerException()
              }
          }
