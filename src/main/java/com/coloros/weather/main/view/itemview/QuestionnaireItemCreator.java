/*
 * Creates a QuestionnaireItem carrying the card type, but only when the card data says the
 * questionnaire should be shown.
 */
package com.coloros.weather.main.view.itemview;

import com.coloros.weather.main.model.WeatherCardData;
import com.coloros.weather.main.item.Item;
import com.coloros.weather.main.item.ItemCreator;
import com.coloros.weather.utils.Logger;

public final class QuestionnaireItemCreator implements ItemCreator {

   @Override
   public Item createItem(WeatherCardData weatherData, Object[] args) {
      return this.create(weatherData, args);
   }

   public QuestionnaireItem create(WeatherCardData weatherData, Object[] args) {
      // Returns null when the questionnaire is not to be shown, so no item is produced for that
      // card.
      if(!weatherData.shouldShowQuestionnaire()) {
         return null;
      } else {
         Logger.d("QuestionnaireItemCreator", "create QuestionnaireItem");
         QuestionnaireItem item = new QuestionnaireItem(weatherData.getCardType());
         item.setCardType(weatherData.getCardType());
         return item;
      }
   }
}
