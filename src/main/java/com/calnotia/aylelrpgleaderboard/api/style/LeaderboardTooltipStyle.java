package com.calnotia.aylelrpgleaderboard.api.style;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** Utilitaires de style pour les infobulles du mod RPG Calnotia Leaderboard. */
public class LeaderboardTooltipStyle {

    /** Rarity levels, from the most common to the rarest. */
    public enum Rarity {
        BASIQUE("tooltip.aylelrpgleaderboard.rarity.basic", ChatFormatting.GRAY),
        COMMUN("tooltip.aylelrpgleaderboard.rarity.common", ChatFormatting.GREEN),
        COMMUN_RARE("tooltip.aylelrpgleaderboard.rarity.uncommon_rare", ChatFormatting.DARK_GREEN),
        RARE("tooltip.aylelrpgleaderboard.rarity.rare", ChatFormatting.BLUE),
        LEGENDAIRE("tooltip.aylelrpgleaderboard.rarity.legendary", ChatFormatting.DARK_PURPLE),
        MYTHIQUE("tooltip.aylelrpgleaderboard.rarity.mythic", ChatFormatting.GOLD),
        DIVIN("tooltip.aylelrpgleaderboard.rarity.divine", ChatFormatting.RED);

        private final String translationKey;
        private final ChatFormatting color;

        Rarity(String translationKey, ChatFormatting color) {
            this.translationKey = translationKey;
            this.color = color;
        }

        public String getTranslationKey() {
            return translationKey;
        }

        /** Translated rarity label, ready to be appended to the rarity line. */
        public Component getTranslatedName() {
            return Component.m_237115_(translationKey);
        }

        public ChatFormatting getColor() {
            return color;
        }
    }

    /** Implémenté par tout item du mod affichant une rareté : le style ne fait que la lire. */
    public interface RarityStyledItem {
        Rarity getRarity();
    }

    /**
     * Couleur ARGB du cadre d'une infobulle, dérivée de la rareté : la bordure « réagit » à la
     * rareté exactement comme le nom.
     */
    public static int getBorderColor(Rarity rarity) {
        return switch (rarity) {
            case BASIQUE -> 0xFF9E9E9E;
            case COMMUN -> 0xFF55FF55;
            case COMMUN_RARE -> 0xFF1B5E20;
            case RARE -> 0xFF3F51B5;
            case LEGENDAIRE -> 0xFF9C27B0;
            case MYTHIQUE -> 0xFFFF9800;
            case DIVIN -> 0xFFD32F2F;
        };
    }

    /** Nom d'objet translatable colore et en gras selon la rareté. */
    public static Component buildTranslatedItemName(String translationKey, Rarity rarity) {
        return Component.m_237115_(translationKey).m_130944_(rarity.getColor(), ChatFormatting.BOLD);
    }

    /**
     * Standard translated tooltip: rarity label, detailed lore (roleplay), then translated
     * effects. The rarity line and effect label carry the rarity color; detailed lore stays
     * discreet (gray italic).
     */
    public static void addStandardTranslatedTooltip(List<Component> tooltip, Rarity rarity,
                                                    List<Component> rpLines,
                                                    List<Component> effectLines) {
        tooltip.add(Component.m_237115_("tooltip.aylelrpgleaderboard.rarity_label")
                .m_7220_(rarity.getTranslatedName().m_6881_().m_130940_(rarity.getColor())));
        tooltip.add(Component.m_237119_());
        for (Component line : rpLines) {
            tooltip.add(line.m_6881_().m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237115_("tooltip.aylelrpgleaderboard.effect_label")
                .m_130940_(rarity.getColor()));
        for (Component line : effectLines) {
            tooltip.add(line.m_6881_().m_130940_(ChatFormatting.GRAY));
        }
    }

    /** Ligne technique : description colorée + valeur grise, sur une seule ligne. */
    public static void addRarityLabelGrayValueLine(List<Component> tooltip, Rarity rarity,
                                                   Component label, Component value) {
        tooltip.add(label.m_6881_().m_130940_(rarity.getColor())
                .m_7220_(value.m_6881_().m_130940_(ChatFormatting.GRAY)));
    }
}
