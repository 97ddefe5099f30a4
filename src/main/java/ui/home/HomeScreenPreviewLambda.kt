package ui.home

import androidx.compose.runtime.Composable
import app.brand.AddressTopAppBarUiModel

/**
 * Preview content for the home screen. The preview state is a plain constructor parameter and is
 * not stored as a property.
 */
class HomeScreenPreviewLambda(
              previewHomeState: HomePreviewProvider.PreviewHomeState,
          ) : @Composable () -> Unit {
              @Composable
              override fun invoke() {
                  AddressTopAppBarUiModel(
                      welcomeText = "Deliver to",
                      allTags = "Home",
                      mainAddress = "12 Example Road, Sample House, 3rd floor Unit 1/1, Building 00000000"
                  )
                  throw NullPointerException()
              }
          }
