/*
 * Renders a container screen for talking to an NPC: a title bar with the NPC's name, a live figure
 * of the nearby entity on the left, a sidebar of buttons on the right, and a content area. The
 * content area shows a random greeting, a random rumour or a paged leaderboard. Sidebar clicks
 * switch the mode, and choosing a leaderboard group sends a
 * PacketClientToServerRequestLeaderboard. The answer arrives through receiveLeaderboard, which
 * stores the rows and stat list that renderRanking draws, while the tick override re-requests the
 * same stat and page periodically without losing the scroll position. Layout fields are computed
 * in m_7856_ and must exist before rendering or click handling reads them.
 */
package com.calnotia.aylelrpgleaderboard.client.gui;

import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRegistry;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardStatDefinition;
import com.calnotia.aylelrpgleaderboard.menu.LeaderboardWitnessMenu;
import com.calnotia.aylelrpgleaderboard.network.LeaderboardNetworkChannel;
import com.calnotia.aylelrpgleaderboard.network.PacketClientToServerRequestLeaderboard;
import com.calnotia.aylelrpgleaderboard.network.PacketServerToClientSyncLeaderboard;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class LeaderboardWitnessScreen extends AbstractContainerScreen<LeaderboardWitnessMenu> {

    /**
     * Selects what the middle area shows: DIALOGUE and RUMOR draw translated text, and RANKING
     * draws the leaderboard for currentGroup.
     */
    private enum Mode { DIALOGUE, RUMOR, RANKING }

    private Mode currentMode = Mode.DIALOGUE;
    /**
     * The group whose leaderboard is shown. It is set together with currentMode from a sidebar
     * button or from a server reply, and it goes back to null whenever the screen returns to
     * DIALOGUE. requestRanking sends nothing while it is null.
     */
    private LeaderboardRegistry.Group currentGroup = null;

    /**
     * m_7856_ takes the outer dimensions minus WINDOW_MARGIN and clamps them into these bounds. A
     * large screen therefore yields a 480 by 320 panel, and a tiny one still gets 260 by 180.
     */
    private static final int MAX_W = 480;
    private static final int MAX_H = 320;
    private static final int MIN_W = 260;
    private static final int MIN_H = 180;
    private static final int WINDOW_MARGIN = 20;

    /**
     * The sidebar is SIDEBAR_MAX wide or a third of the panel width, whichever is smaller.
     * BTN_H_TALL is the height for labels that splitLabel wraps onto two lines.
     */
    private static final int SIDEBAR_MAX = 120;
    private static final int PORTRAIT_W  = 60;
    private static final int TITLEBAR_H  = 16;
    private static final int FOOTER_H    = 14;
    private static final int BTN_H       = 16;
    private static final int BTN_H_TALL  = 26;

    /**
     * Derived layout, recomputed in m_7856_. contentX is relative to the panel's left edge, and
     * contentW is what remains after the portrait column, the sidebar and a 10 px allowance.
     */
    private int sidebarW;
    private int contentX;
    private int contentW;
    private int btnW;

    private static final int C_BG_OUTER    = 0xFFF5ECD7;
    private static final int C_PORTRAIT_BG = 0xFFC8A878;
    private static final int C_TITLEBAR    = 0xFFE8D5B0;
    private static final int C_SIDEBAR     = 0xFFF2E8D0;

    private static final int C_FOOTER      = 0xFFE8D5B0;
    private static final int C_BORDER_ACC  = 0xFF8B6914;
    private static final int C_BORDER_DARK = 0xFF6B3A0A;
    private static final int C_BTN_BG      = 0xFFD4B87A;
    private static final int C_BTN_HOVER   = 0xFFE8CC8A;
    private static final int C_BTN_BORDER  = 0xFF8B6914;
    private static final int C_BTN_ACTIVE  = 0xFFC8A050;

    private static final int C_TEXT_TITLE  = 0xFF4A2800;
    private static final int C_TEXT_MAIN   = 0xFF3A2000;
    private static final int C_TEXT_GOLD   = 0xFFA07830;
    private static final int C_TEXT_MUTED  = 0xFF8B7050;

    /**
     * Prefix shared by every translation key this screen builds itself, such as K + "btn.close".
     */
    private static final String K = "gui.aylelrpgleaderboard.";

    /**
     * One sidebar entry with its wrapped label, absolute y and height. A RANKING entry carries a
     * group, the RUMOR entry has none, and a null mode marks the close button.
     */
    private record SidebarButton(Mode mode, LeaderboardRegistry.Group group, List<String> lines, int y, int h) {}
    private final List<SidebarButton> sidebarButtons = new ArrayList<>();

    /**
     * Both indexes are chosen once per screen instance, so the greeting and rumour stay the same
     * across redraws and resizes; 0 means no numbered key was found.
     */
    private final int homeIndex;
    private final int rumorIndex;

    /**
     * The first non-player living entity found near the NPC position. It stays null when nothing
     * matches, and then no figure is drawn.
     */
    private LivingEntity portraitEntity = null;

    /**
     * These fields hold the last leaderboard reply as stored by receiveLeaderboard. rankStatKey
     * may hold a "family|subject" pair, which rankTitle and rankFamilyKey split at the bar.
     * rankStatIds lists every stat the group offers, in the order the title arrows cycle through.
     */
    private String rankStatId   = "";
    private String rankStatKey  = "";
    private LeaderboardStatDefinition.ValueFormat rankFormat = LeaderboardStatDefinition.ValueFormat.COUNT;
    private List<String> rankStatIds   = new ArrayList<>();
    private List<String> rankStatKeys  = new ArrayList<>();
    private List<PacketServerToClientSyncLeaderboard.Row> rankRows = new ArrayList<>();
    /**
     * rankPage is 0-based while the label shows rankPage + 1, and rankTotalPages is kept at least
     * 1. rankLoaded is false between a view-resetting request and its reply; during that time
     * renderRanking shows the loading text and ranking clicks and scrolling are ignored.
     */
    private int rankPage       = 0;
    private int rankTotalPages = 1;
    private int rankTotal      = 0;
    private boolean rankLoaded = false;
    private int rankThreshold = 0; //minimum kills reported by the server, shown in the creature total label
    private int dangerVictimsW = 0; //widest victim count (deaths) on the current page
    private int dangerSlainW   = 0; //widest slain count (kills) on the current page
    private static final int DANGER_BAR_W = 24;
    private static final int DANGER_HEADER_WRAP = 64;
    private static final int DANGER_TOOLTIP_WRAP = 200;
    private static final int DANGER_COL_GAP = 6; //breathing room between the three columns of the danger view
    private static final int C_DANGER = 0xFF9A2A1A; //accent for victim counts and the danger bar

    /**
     * Mouse position captured at the start of each render, so the row hover tests inside
     * renderRanking can use it.
     */
    private int lastMouseX = 0;
    private int lastMouseY = 0;
    private List<FormattedCharSequence> pendingRowTooltip = null; //set during renderContentArea, drawn on top in render()

    /**
     * rankScroll is the index of the first visible row on the current page. rankMaxVisible is
     * recomputed each render from the space between the list top and the page controls.
     * rankPageNavY is an absolute y set in m_7856_ and shared by the drawn page arrows and their
     * click test.
     */
    private int rankScroll   = 0;
    private int rankMaxVisible = 0;
    private int rankListY    = 0;
    private int rankPageNavY = 0;

    private static final int ARROW_W = 14;

    /**
     * Counts tick calls while a loaded ranking is shown. It is reset by every request and whenever
     * the ranking is not visible.
     */
    private int refreshTicks = 0;

    public LeaderboardWitnessScreen(LeaderboardWitnessMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Picking here rather than during rendering keeps the chosen lines from changing every
        // frame.
        this.homeIndex  = pickOne("dialog.home.");
        this.rumorIndex = pickOne("dialog.rumors.");
        this.f_97731_ = 10000; //moves the inventory label off-screen
    }

    //picks a random 1-based index among the consecutive translation keys that exist for the prefix
    private static int pickOne(String prefix) {
        // Counts how many of prefix + "1", prefix + "2" and so on exist in the current language,
        // stopping at the first gap or at 64. With keys ending 1 to 3 the result is uniformly 1, 2
        // or 3; with no key it is 0.
        var lang = Language.m_128107_();
        int count = 0;
        while (count < 64 && lang.m_6722_(K + prefix + (count + 1))) count++;
        if (count == 0) return 0;
        return (int)(Math.random() * count) + 1;
    }

    private static String pickedText(String prefix, int index) {
        // An index of 0, meaning no numbered key was found, still asks for the "1" key, so the
        // translation lookup decides what text appears.
        if (index <= 0) return Component.m_237115_(K + prefix + "1").getString();
        return Component.m_237115_(K + prefix + index).getString();
    }

    @Override
    protected void m_7856_() {
        // The panel size is assigned before super.m_7856_() runs, and f_97735_/f_97736_ (used as
        // the panel's left and top throughout) are read only after it. For a 400 by 250 outer area
        // the panel becomes 380 by 230.
        this.f_97726_ = clamp(this.f_96543_ - WINDOW_MARGIN, MIN_W, MAX_W);
        this.f_97727_ = clamp(this.f_96544_ - WINDOW_MARGIN, MIN_H, MAX_H);
        super.m_7856_();
        // Example for a 380-wide panel: sidebarW = min(120, 126) = 120, btnW = 110, contentX = 65,
        // contentW = 380 - 120 - 65 - 10 = 185. btnW must be set before buildSidebarButtons,
        // because splitLabel wraps labels against it.
        this.sidebarW  = Math.min(SIDEBAR_MAX, this.f_97726_ / 3);
        this.btnW      = this.sidebarW - 10;
        this.contentX  = PORTRAIT_W + 5;
        this.contentW  = this.f_97726_ - this.sidebarW - this.contentX - 10;
        // The page arrows sit 12 px above the footer-and-button band, and the scrollable list ends
        // FOOTER_H above this line.
        this.rankPageNavY = this.f_97736_ + this.f_97727_ - FOOTER_H - BTN_H - 12;
        buildSidebarButtons();
        findPortraitEntity();
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(v, hi));
    }

    /**
     * Lays out the sidebar top to bottom: one ranking button per available group, then the rumour
     * button, then the close button pinned just above the footer. It runs on every m_7856_, so
     * positions follow the panel size.
     */
    private void buildSidebarButtons() {
        this.sidebarButtons.clear();

        int x = this.f_97735_ + this.f_97726_ - this.sidebarW + 5;
        int y = this.f_97736_ + TITLEBAR_H + 10;

        // Ids from the menu that match no LeaderboardRegistry.Group are skipped, so there can be
        // fewer buttons than ids. totalDynamicH sums the heights of the buttons that stack from
        // the top.
        List<String> availableIds = this.f_97732_.getAvailableGroupIds();
        List<LeaderboardRegistry.Group>    groups     = new ArrayList<>();
        List<List<String>>                 groupLines = new ArrayList<>();
        int totalDynamicH = 0;
        for (int i = 0; i < availableIds.size(); i++) {
            LeaderboardRegistry.Group group = null;
            for (LeaderboardRegistry.Group candidate : LeaderboardRegistry.Group.values()) {
                if (candidate.getId().equals(availableIds.get(i))) { group = candidate; break; }
            }
            if (group == null) continue;
            List<String> lines = splitLabel(Component.m_237115_(group.getTranslationKey()).getString());
            groups.add(group);
            groupLines.add(lines);
            totalDynamicH += lines.size() > 1 ? BTN_H_TALL : BTN_H;
        }

        // The rumour label is wrapped the same way, so its height is known before the spacing is
        // chosen.
        List<String> rumorLines = splitLabel(Component.m_237115_(K + "btn.rumors").getString());
        int rumorBtnH = rumorLines.size() > 1 ? BTN_H_TALL : BTN_H;

        totalDynamicH += rumorBtnH;

        // The spacing shrinks when the stacked buttons plus 8 px gaps would not fit between the
        // top and the close button. Example: with 100 px available and five single-line buttons,
        // totalDynamicH is 80 and 80 + 40 > 100, so gap = max(2, 20 / 5) = 4.
        int closeY    = this.f_97736_ + this.f_97727_ - FOOTER_H - BTN_H - 8;
        int baseGap   = 8;
        int available = closeY - 4 - y;

        int btnCount = groups.size() + 1;
        int gap = (btnCount > 0 && totalDynamicH + baseGap * btnCount > available)
                ? Math.max(2, (available - totalDynamicH) / btnCount) : baseGap;

        for (int i = 0; i < groups.size(); i++) {
            List<String> lines = groupLines.get(i);
            int h = lines.size() > 1 ? BTN_H_TALL : BTN_H;
            sidebarButtons.add(new SidebarButton(Mode.RANKING, groups.get(i), lines, y, h));
            y += h + gap;
        }

        // The rumour button follows the last group with the same gap. The close button has a null
        // mode, which m_6375_ treats as the close action.
        sidebarButtons.add(new SidebarButton(Mode.RUMOR, null, rumorLines, y, rumorBtnH));
        sidebarButtons.add(new SidebarButton(null, null,
                splitLabel(Component.m_237115_(K + "btn.close").getString()), closeY, BTN_H));

        // All buttons share this x; isOver and renderBtn combine it with each button's own y and
        // height.
        this.sidebarButtonX = x;
    }

    /**
     * Wraps a label to at most two lines within btnW - 6. Words fill the first line greedily. If
     * even the first word is too wide, the whole label is cut to one line; otherwise every
     * remaining word goes to the second line, which is cut to the width.
     */
    private List<String> splitLabel(String label) {
        List<String> lines = new ArrayList<>(2);
        int max = this.btnW - 6;
        if (this.f_96547_.m_92895_(label) <= max) {
            lines.add(label);
            return lines;
        }
        // Example: with max 104, if two words measure 90 and three measure 120, line one holds the
        // two words and line two holds the rest, so the button becomes BTN_H_TALL.
        String[] words = label.split(" ");
        StringBuilder first = new StringBuilder();
        int i = 0;
        while (i < words.length) {
            String test = first.isEmpty() ? words[i] : first + " " + words[i];
            if (this.f_96547_.m_92895_(test) > max) break;
            first = new StringBuilder(test);
            i++;
        }
        if (first.isEmpty()) {
            lines.add(this.f_96547_.m_92834_(label, max));
            return lines;
        }
        StringBuilder second = new StringBuilder();
        while (i < words.length) {
            second.append(second.isEmpty() ? "" : " ").append(words[i]);
            i++;
        }
        lines.add(first.toString());
        if (!second.isEmpty()) {
            lines.add(this.f_96547_.m_92834_(second.toString(), max));
        }
        return lines;
    }

    /**
     * Searches a box reaching 2 blocks to the negative side and 3 to the positive side of the NPC
     * position horizontally, and from 1 below to 3 above. It looks for a living entity that is not
     * a player; when the menu carries a uuid, only that entity matches. Without a client level
     * nothing happens.
     */
    private void findPortraitEntity() {
        var level = Minecraft.m_91087_().f_91073_;
        if (level == null) return;
        var pos = this.f_97732_.getNpcPos();
        var npcUuid = this.f_97732_.getNpcUuid();
        var box = new AABB(
                pos.m_123341_() - 2, pos.m_123342_() - 1, pos.m_123343_() - 2,
                pos.m_123341_() + 3, pos.m_123342_() + 3, pos.m_123343_() + 3);
        var found = level.m_6443_(LivingEntity.class, box,
                e -> !(e instanceof Player) && (npcUuid == null || npcUuid.equals(e.m_20148_())));
        // When several entities match, the first in the returned list is used.
        if (!found.isEmpty()) portraitEntity = found.get(0);
    }

    private String resolvedNpcName() {
        String raw = this.f_97732_.getNpcName();
        // Names beginning with "npc." are treated as translation keys and resolved in the current
        // language. Anything else is shown as is, and null becomes an empty title.
        if (raw != null && raw.startsWith("npc."))
            return Component.m_237115_(raw).getString();
        return raw == null ? "" : raw;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key code 256 first steps back to the dialogue view when another view is open, and calls
        // m_7379_ only from the dialogue view. Either way the key is consumed; other keys go to
        // the superclass.
        if (keyCode == 256) {
            if (currentMode != Mode.DIALOGUE) { currentMode = Mode.DIALOGUE; currentGroup = null; }
            else m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Sidebar buttons are tested first. Clicking the button of the view already open returns
        // to DIALOGUE. Clicking a ranking button clears the stat and page and requests with an
        // empty stat id, which also marks the ranking unloaded until the reply comes.
        for (SidebarButton b : sidebarButtons) {
            if (isOver(mx, my, this.sidebarButtonX, b.y(), b.h())) {
                if (b.mode() == null) { m_7379_(); return true; }
                if (currentMode == b.mode() && currentGroup == b.group()) {
                    currentMode  = Mode.DIALOGUE;
                    currentGroup = null;
                } else {
                    currentMode  = b.mode();
                    currentGroup = b.group();
                    if (currentMode == Mode.RANKING) {
                        rankStatId = "";
                        rankPage   = 0;
                        requestRanking("", 0, false);
                    }
                }
                return true;
            }
        }
        // Arrow clicks count only once data has arrived and only where the arrows are drawn: stat
        // arrows need more than one stat, and page arrows need more than one page and a page to
        // move to. cy matches the origin passed to renderContentArea, so these rectangles line up
        // with renderRanking.
        if (currentMode == Mode.RANKING && rankLoaded) {
            int cx = this.f_97735_ + this.contentX;
            int cy = this.f_97736_ + TITLEBAR_H + 10;
            if (rankStatIds.size() > 1) {
                if (isOverArrow(mx, my, cx, cy)) { cycleStat(-1); return true; }
                if (isOverArrow(mx, my, cx + this.contentW - ARROW_W, cy)) { cycleStat(1); return true; }
            }
            if (rankTotalPages > 1) {
                if (rankPage > 0 && isOverArrow(mx, my, cx, rankPageNavY)) {
                    // Changing page keeps the current stat but resets the scroll and loaded state.
                    requestRanking(rankStatId, rankPage - 1, false);
                    return true;
                }
                if (rankPage < rankTotalPages - 1 && isOverArrow(mx, my, cx + this.contentW - ARROW_W, rankPageNavY)) {
                    requestRanking(rankStatId, rankPage + 1, false);
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (currentMode == Mode.RANKING && rankLoaded) {
            // Every wheel event moves exactly one row, whatever its magnitude. A positive delta
            // lowers rankScroll and shows earlier rows, and clampRankScroll keeps it within 0 to
            // rows minus visible.
            rankScroll -= (int) Math.signum(delta);
            clampRankScroll();
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    /**
     * Both hit tests include the far edges, so a rectangle of width ARROW_W answers for ARROW_W +
     * 1 pixels.
     */
    private boolean isOverArrow(double mx, double my, int bx, int by) {
        return mx >= bx && mx <= bx + ARROW_W && my >= by && my <= by + BTN_H;
    }

    private boolean isOver(double mx, double my, int bx, int by, int bh) {
        return mx >= bx && mx <= bx + btnW && my >= by && my <= by + bh;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {}

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        // The tooltip is cleared each frame, so a row shows one only while the cursor is over it
        // in that frame. renderContentArea may set it, and it is drawn last so it sits above the
        // sidebar and footer.
        pendingRowTooltip = null;
        this.m_280273_(g);

        int l = this.f_97735_, t = this.f_97736_, w = this.f_97726_, h = this.f_97727_;

        // Outer fill, then a one-pixel accent frame at the edge and a dark frame inset by two
        // pixels.
        g.m_280509_(l, t, l + w, t + h, C_BG_OUTER);

        g.m_280509_(l,         t,         l + w,     t + 1,     C_BORDER_ACC);
        g.m_280509_(l,         t + h - 1, l + w,     t + h,     C_BORDER_ACC);
        g.m_280509_(l,         t,         l + 1,     t + h,     C_BORDER_ACC);
        g.m_280509_(l + w - 1, t,         l + w,     t + h,     C_BORDER_ACC);

        g.m_280509_(l + 2,     t + 2,     l + w - 2, t + 3,     C_BORDER_DARK);
        g.m_280509_(l + 2,     t + h - 3, l + w - 2, t + h - 2, C_BORDER_DARK);
        g.m_280509_(l + 2,     t + 2,     l + 3,     t + h - 2, C_BORDER_DARK);
        g.m_280509_(l + w - 3, t + 2,     l + w - 2, t + h - 2, C_BORDER_DARK);

        g.m_280509_(l + 1, t + 1, l + w - 1, t + TITLEBAR_H + 1, C_TITLEBAR);

        g.m_280509_(l + 1, t + TITLEBAR_H + 1, l + w - 1, t + TITLEBAR_H + 2, C_BORDER_ACC);

        String name = resolvedNpcName();
        g.m_280056_(this.f_96547_, name,
                l + (w - this.f_96547_.m_92895_(name)) / 2, t + 5,
                C_TEXT_TITLE, false);

        // The portrait column spans PORTRAIT_W pixels from the title bar to the footer. The entity
        // is drawn at size 31, centred horizontally and anchored two
        // thirds of the way down. The mouse offsets from that anchor, and from a point 20 px above
        // it, are passed along with the entity.
        int ppX1 = l + 1, ppY1 = t + TITLEBAR_H + 2;
        int ppX2 = l + PORTRAIT_W + 1, ppY2 = t + h - FOOTER_H - 1;
        g.m_280509_(ppX1, ppY1, ppX2, ppY2, C_PORTRAIT_BG);
        g.m_280509_(ppX2, ppY1, ppX2 + 1, ppY2, C_BORDER_ACC);
        if (portraitEntity != null) {
            int pcx = ppX1 + PORTRAIT_W / 2;
            int pcy = ppY1 + (ppY2 - ppY1) * 2 / 3;
            InventoryScreen.m_274545_(
                    g, pcx, pcy, 31,
                    (float) pcx - mouseX, (float) (pcy - 20) - mouseY,
                    portraitEntity);
        }

        // The sidebar starts sidebarW + 1 from the right edge, which leaves room for the buttons
        // placed at right edge minus sidebarW plus 5.
        int sidebarX = l + w - this.sidebarW - 1;
        g.m_280509_(sidebarX, t + TITLEBAR_H + 2, sidebarX + 1, t + h - FOOTER_H - 1, C_BORDER_ACC);
        g.m_280509_(sidebarX + 1, t + TITLEBAR_H + 2, l + w - 1, t + h - FOOTER_H - 1, C_SIDEBAR);

        // Content starts 10 px below the title bar; m_6375_ uses the same origin for its arrow hit
        // tests.
        renderContentArea(g, l + this.contentX, t + TITLEBAR_H + 10);

        for (SidebarButton b : sidebarButtons) {
            // Only buttons with a mode can appear active, and ranking buttons also need a matching
            // group, so only the open group's button is highlighted.
            boolean active = b.mode() != null && currentMode == b.mode() && currentGroup == b.group();
            renderBtn(g, mouseX, mouseY, b, active);
        }

        int footerY = t + h - FOOTER_H - 1;
        g.m_280509_(l + 1, footerY, l + w - 1, footerY + 1, C_BORDER_ACC);
        g.m_280509_(l + 1, footerY + 1, l + w - 1, t + h - 1, C_FOOTER);
        // The NPC name appears again in the footer, left-aligned.
        g.m_280056_(this.f_96547_, name, l + 8, footerY + 3, C_TEXT_GOLD, false);

        if (pendingRowTooltip != null) {
            g.m_280245_(this.f_96547_, pendingRowTooltip, mouseX, mouseY);
        }
    }

    private void renderContentArea(GuiGraphics g, int cx, int cy) {
        switch (currentMode) {
            case DIALOGUE -> renderWrappedText(g, pickedText("dialog.home.",  homeIndex),  cx, cy, contentW, C_TEXT_MAIN);
            case RUMOR    -> renderWrappedText(g, pickedText("dialog.rumors.", rumorIndex), cx, cy, contentW, C_TEXT_MAIN);
            case RANKING  -> renderRanking(g, cx, cy);
        }
    }

    /**
     * Sends a request for the current group, stat and page, and does nothing without a group. With
     * keepScroll false the view drops to the loading state and scrolls to the top. With true (the
     * periodic refresh) the old rows stay on screen until the reply replaces them. Every request
     * restarts the refresh countdown.
     */
    private void requestRanking(String statId, int page, boolean keepScroll) {
        if (currentGroup == null) return;
        if (!keepScroll) { rankLoaded = false; rankScroll = 0; }
        refreshTicks = 0;
        LeaderboardNetworkChannel.CHANNEL.sendToServer(
                new PacketClientToServerRequestLeaderboard(currentGroup.getId(), statId, page));
    }

    public void receiveLeaderboard(String groupId, String statId, String statKey,
                                    LeaderboardStatDefinition.ValueFormat format,
                                    List<String> statIds, List<String> statKeys,
                                    List<PacketServerToClientSyncLeaderboard.Row> rows,
                                    int page, int totalPages, int totalEntries, int minimumKills) {
        // sameView is computed before the fields are overwritten. A reply for the stat and page
        // already shown therefore keeps rankScroll, while any other reply starts at the top.
        boolean sameView = statId.equals(rankStatId) && page == rankPage;
        rankStatId   = statId;
        rankStatKey  = statKey;
        rankFormat   = format;
        rankStatIds  = statIds;
        rankStatKeys = statKeys;
        rankRows     = rows;
        rankPage       = page;
        // A reply with 0 pages is stored as 1, so the page label and arrow checks keep a valid
        // range.
        rankTotalPages = Math.max(1, totalPages);
        rankTotal      = totalEntries;
        rankThreshold  = minimumKills;
        rankLoaded   = true;
        // The widest death and kill counts on this page are measured once here, rather than every
        // frame, for the danger view's columns.
        int victimsW = 0, slainW = 0;
        for (int i = 0; i < rows.size(); i++) {
            victimsW = Math.max(victimsW, this.f_96547_.m_92895_(String.valueOf(rows.get(i).creatureDeaths())));
            slainW   = Math.max(slainW,   this.f_96547_.m_92895_(String.valueOf(rows.get(i).creatureKills())));
        }
        dangerVictimsW = victimsW;
        dangerSlainW   = slainW;
        if (!sameView) rankScroll = 0;
        // currentGroup follows the group id named in the reply when it matches a known group.
        for (LeaderboardRegistry.Group g : LeaderboardRegistry.Group.values()) {
            if (g.getId().equals(groupId)) { currentGroup = g; break; }
        }
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Counting only runs while a loaded ranking is shown; leaving that state resets it. With
        // getRefreshSeconds() at 5, the request goes out after 100 calls and keeps the scroll
        // position.
        if (currentMode != Mode.RANKING || !rankLoaded) { refreshTicks = 0; return; }
        refreshTicks++;
        if (refreshTicks >= this.f_97732_.getRefreshSeconds() * 20) {
            refreshTicks = 0;
            requestRanking(rankStatId, rankPage, true);
        }
    }

    private int currentStatIndex() {
        // Position of the shown stat in rankStatIds, or 0 when it is not listed, so cycling from
        // an unknown stat works from the first entry.
        for (int i = 0; i < rankStatIds.size(); i++)
            if (rankStatIds.get(i).equals(rankStatId)) return i;
        return 0;
    }

    private void cycleStat(int direction) {
        if (rankStatIds.size() <= 1) return;
        int size = rankStatIds.size();
        // The index wraps in both directions; adding size keeps Java's remainder non-negative.
        // With 4 stats at index 0, direction -1 gives ((-1 % 4) + 4) % 4 = 3. A new stat always
        // opens at page 0 with the scroll reset.
        int index = ((currentStatIndex() + direction) % size + size) % size;
        requestRanking(rankStatIds.get(index), 0, false);
    }

    private void clampRankScroll() {
        // When all rows fit, max is 0 and the list stays at the top. This also trims rankScroll
        // after a reply with fewer rows.
        int max = Math.max(0, rankRows.size() - rankMaxVisible);
        rankScroll = Math.max(0, Math.min(rankScroll, max));
    }

    private static String formatValue(long value, LeaderboardStatDefinition.ValueFormat format) {
        return switch (format) {
            case TIME_TICKS -> {
                // Whole minutes at 1200 per minute: 90000 becomes 75 minutes, shown as "1h 15m".
                long totalMinutes = value / 1200;
                long hours = totalMinutes / 60;
                long minutes = totalMinutes % 60;
                yield hours + "h " + minutes + "m";
            }
            case DISTANCE_CM -> {
                // Hundredths become blocks: 50000 shows "500 m", while 123456 gives 1234 blocks,
                // shown as "1,2 km" with one truncated decimal after a comma.
                long blocks = value / 100;
                yield blocks < 1000 ? blocks + " m" : (blocks / 1000 + "," + (blocks % 1000) / 100 + " km");
            }
            case RATIO_X100 -> {
                // The hundredths are zero-padded: 1234 shows "12.34" and 105 shows "1.05".
                long whole = value / 100;
                long cents = value % 100;
                yield whole + "." + (cents < 10 ? "0" : "") + cents;
            }
            default -> formatCount(value);
        };
    }

    private static String formatCount(long value) {
        // Magnitudes of a million or more, in either sign, switch to translated compact forms, and
        // smaller values get grouped digits. 999999 stays grouped, while 1000000 uses the million
        // form.
        long abs = Math.abs(value);
        if (abs >= 1_000_000_000L) return formatCompact(value, 1_000_000_000L, "billion");
        if (abs >= 1_000_000L)     return formatCompact(value, 1_000_000L, "million");
        return groupThousands(value);
    }

    private static String formatCompact(long value, long unit, String unitKey) {
        long whole = value / unit;
        // tenth is the first digit below the unit, truncated. For 2345678 with unit 1000000, whole
        // is 2 and tenth is 345678 / 100000 = 3, so the "_decimal" key receives 2 and 3. An exact
        // 1000000 has tenth 0 and uses the plain key with 1.
        long tenth = (Math.abs(value % unit)) / (unit / 10);
        return tenth == 0
                ? Component.m_237110_(K + "number." + unitKey, whole).getString()
                : Component.m_237110_(K + "number." + unitKey + "_decimal", whole, tenth).getString();
    }

    private String rankFamilyKey() {
        // Returns the part of rankStatKey before the first '|', or the whole key. renderRanking
        // appends ".column", ".tooltip" and ".total" to it to look up optional per-family
        // overrides.
        int bar = rankStatKey.indexOf('|');
        return bar < 0 ? rankStatKey : rankStatKey.substring(0, bar);
    }

    private String rankTitle() {
        // For "family|subject", the family key is a format whose single argument is the translated
        // subject; a key without a bar is translated directly.
        int bar = rankStatKey.indexOf('|');
        if (bar < 0) return Component.m_237115_(rankStatKey).getString();
        return Component.m_237110_(
                rankStatKey.substring(0, bar),
                Component.m_237115_(rankStatKey.substring(bar + 1))).getString();
    }

    private static String groupThousands(long value) {
        // Inserts the translated separator every three digits from the right. 1234567 has 7
        // digits, so the first group is 7 % 3 = 1 digit, giving 1, 234 and 567 joined by the
        // separator. The sign is added in front, and values of three digits or fewer come back
        // unchanged.
        String digits = String.valueOf(Math.abs(value));
        if (digits.length() <= 3) return String.valueOf(value);
        String separator = Component.m_237115_(
                K + "number.thousands_separator").getString();
        StringBuilder sb = new StringBuilder(digits.length() + digits.length() / 3 + 1);
        if (value < 0) sb.append('-');
        int first = digits.length() % 3;
        if (first == 0) first = 3;
        sb.append(digits, 0, first);
        for (int i = first; i < digits.length(); i += 3)
            sb.append(separator).append(digits, i, i + 3);
        return sb.toString();
    }

    private void renderRanking(GuiGraphics g, int cx, int cy) {
        // Until a reply arrives only the loading text is drawn. After that the method draws the
        // title with optional stat arrows, the column headers, the visible rows with a scrollbar
        // when needed, and the page controls with a total line above them.
        if (!rankLoaded) {
            g.m_280056_(this.f_96547_, Component.m_237115_(K + "ranking.loading").getString(), cx, cy + 10, C_TEXT_MUTED, false);
            return;
        }

        if (rankStatIds.size() > 1) {
            renderArrow(g, cx, cy, "<", true);
            renderArrow(g, cx + this.contentW - ARROW_W, cy, ">", true);
        }
        String title = rankTitle();
        if (rankStatIds.size() > 1)
            title += "  (" + (currentStatIndex() + 1) + "/" + rankStatIds.size() + ")";
        g.m_280056_(this.f_96547_, title,
                cx + (this.contentW - this.f_96547_.m_92895_(title)) / 2, cy + 4, C_TEXT_TITLE, false);

        int sepY = cy + TITLEBAR_H + 3;
        g.m_280509_(cx, sepY, cx + this.contentW, sepY + 1, C_BORDER_ACC);
        int colY = sepY + 4;

        // The first row decides the header for the whole page. Rows with a subject key but no name
        // are creature-only, rows with both are player plus creature, and rows without a subject
        // are plain players. A language that defines family + ".column" replaces the header text.
        boolean hasSubjects = !rankRows.isEmpty() && !rankRows.get(0).subjectKey().isEmpty();
        boolean creatureOnly = hasSubjects && rankRows.get(0).name().isEmpty();
        String colPlayer = Component.m_237115_(K
                + (creatureOnly ? "ranking.col_creature"
                : hasSubjects ? "ranking.col_player_creature" : "ranking.col_player")).getString();
        if (Language.m_128107_().m_6722_(rankFamilyKey() + ".column"))
            colPlayer = Component.m_237115_(rankFamilyKey() + ".column").getString();
        String colValue = Component.m_237115_(K + "ranking.col_value").getString();
        // The danger view applies only to creature-only rows in RATIO_X100 format. It replaces the
        // single value column with victims, slain and a danger bar, whose headers are wrapped to
        // DANGER_HEADER_WRAP and may take several lines.
        boolean dangerView = creatureOnly && rankFormat == LeaderboardStatDefinition.ValueFormat.RATIO_X100;
        List<FormattedCharSequence> hVictims = List.of(), hSlain = List.of(), hDanger = List.of();
        int headerLines = 1;
        if (dangerView) {
            for (FormattedCharSequence line : this.f_96547_.m_92923_(
                    Component.m_237115_(K + "ranking.danger.subtitle"), this.contentW)) {
                g.m_280649_(this.f_96547_, line,
                        cx + (this.contentW - this.f_96547_.m_92724_(line)) / 2, colY, C_TEXT_MUTED, false);
                colY += 10;
            }
            colY += 2;
            hVictims = this.f_96547_.m_92923_(
                    Component.m_237115_(K + "ranking.danger.col_victims"), DANGER_HEADER_WRAP);
            hSlain = this.f_96547_.m_92923_(
                    Component.m_237115_(K + "ranking.danger.col_slain"), DANGER_HEADER_WRAP);
            hDanger = this.f_96547_.m_92923_(
                    Component.m_237115_(K + "ranking.danger.col_danger"), DANGER_HEADER_WRAP);
            // headerLines is the tallest wrapped header. colBottomY moves the left header down 9
            // px per extra line, so it shares the bottom line of the right-aligned headers.
            headerLines = Math.max(1, Math.max(hVictims.size(), Math.max(hSlain.size(), hDanger.size())));
        }
        int colBottomY = colY + (headerLines - 1) * 9;
        g.m_280056_(this.f_96547_, colPlayer, cx + 18, colBottomY, C_TEXT_MUTED, false);
        if (!dangerView)
            g.m_280056_(this.f_96547_, colValue,
                    cx + this.contentW - this.f_96547_.m_92895_(colValue) - 2, colY, C_TEXT_MUTED, false);

        int listY = colBottomY + 11;
        g.m_280509_(cx, listY - 2, cx + this.contentW, listY - 1, C_BORDER_ACC);
        rankListY = listY;

        // Rows take 17 px slots, so 120 px of space gives 7 visible rows, and at least one row is
        // always allowed. Clamping here catches a scroll that no longer fits after a resize or a
        // shorter reply.
        int availableH = rankPageNavY - FOOTER_H - listY;
        rankMaxVisible = Math.max(1, availableH / 17);
        clampRankScroll();

        if (rankRows.isEmpty()) {
            g.m_280056_(this.f_96547_, Component.m_237115_(K + "ranking.empty").getString(), cx, listY + 8, C_TEXT_MUTED, false);
        } else {
            boolean    needScroll = rankRows.size() > rankMaxVisible;
            int        scrollbarW = 6;
            int        listW      = needScroll ? this.contentW - scrollbarW - 4 : this.contentW;
            int lastRank = rankRows.get(rankRows.size() - 1).rank();
            // The rank column width is measured from the last row's rank on the page plus a space,
            // and every row's label starts after it.
            int rankW = this.f_96547_.m_92895_("#" + lastRank + " ");
            // Danger columns are laid out from the right. The bar plus the widest possible percent
            // label comes first, then slain, then victims, each separated by DANGER_COL_GAP. The
            // slain and victims columns are as wide as their widest value or header.
            int dangerRight = cx + listW - 2;
            int dangerW = !dangerView ? 0 : DANGER_BAR_W + 3
                    + this.f_96547_.m_92895_(Component.m_237110_(
                            K + "ranking.danger.percent", "100").getString());
            int slainRight   = dangerRight - dangerW - DANGER_COL_GAP;
            int slainColW    = Math.max(dangerSlainW, maxWidth(hSlain));
            int victimsRight = slainRight - slainColW - DANGER_COL_GAP;
            if (dangerView) {
                drawHeaderRightAligned(g, hVictims, victimsRight, colY, headerLines);
                drawHeaderRightAligned(g, hSlain, slainRight, colY, headerLines);
                drawHeaderRightAligned(g, hDanger, dangerRight, colY, headerLines);
            }

            // selfId is the uuid read from f_96541_.f_91074_ when both are present. Rows carrying
            // it get the highlight background and, outside the danger view, the highlight name
            // colour.
            UUID        selfId = f_96541_ != null && f_96541_.f_91074_ != null
                    ? f_96541_.f_91074_.m_20148_() : null;
            // Only rows rankScroll through end - 1 are drawn. ROW_H is the painted stripe, and
            // SLOT_H adds a 1 px gap.
            int         end    = Math.min(rankScroll + rankMaxVisible, rankRows.size());
            int         y      = listY;
            final int   ROW_H  = 16;
            final int   SLOT_H = 17;

            for (int i = rankScroll; i < end; i++) {
                PacketServerToClientSyncLeaderboard.Row row = rankRows.get(i);
                boolean isMe = selfId != null && selfId.equals(row.uuid());

                // The stripe uses the absolute row index, so a row keeps its shade while the list
                // scrolls.
                int bg = isMe ? 0x33D4A800 : (i % 2 == 0 ? 0x11000000 : 0x00000000);
                g.m_280509_(cx, y, cx + listW, y + ROW_H, bg);

                String rankStr = "#" + row.rank();
                g.m_280056_(this.f_96547_, rankStr, cx + 2, y + 4, C_TEXT_MUTED, false);

                // Danger rows are drawn by renderDangerRow and get a hover tooltip covering the
                // whole row width.
                if (dangerView) {
                    renderDangerRow(g, row, cx + rankW, victimsRight, slainRight, dangerRight,
                            dangerW, y);
                    if (lastMouseX >= cx && lastMouseX < cx + listW
                            && lastMouseY >= y && lastMouseY < y + ROW_H)
                        pendingRowTooltip = buildDangerTooltip(row);
                    y += SLOT_H;
                    continue;
                }

                String valueStr = formatValue(row.value(), rankFormat);
                int valueW = this.f_96547_.m_92895_(valueStr);
                // Space for the name and subject, between the rank and the right-aligned value,
                // with 6 px of padding.
                int labelW = listW - rankW - valueW - 6;

                if (row.name().isEmpty()) {
                    String subjectOnly = this.f_96547_.m_92834_(Component.m_237115_(row.subjectKey()).getString(), labelW);
                    g.m_280056_(this.f_96547_, subjectOnly, cx + rankW, y + 4, C_TEXT_MAIN, false);
                } else if (row.subjectKey().isEmpty()) {
                    String nameTrunc = this.f_96547_.m_92834_(row.name(), labelW);
                    g.m_280056_(this.f_96547_, nameTrunc, cx + rankW, y + 4, isMe ? C_BTN_ACTIVE : C_TEXT_MAIN, false);
                } else {
                    // For player-plus-creature rows, the name keeps at least a quarter of the
                    // label space and otherwise leaves room for the subject. With labelW 120, a 50
                    // px subject gives nameW 70, and a 110 px subject gives max(30, 10) = 30. The
                    // subject then fills whatever the cut name left.
                    String subject = Component.m_237115_(row.subjectKey()).getString();
                    int subjectW = this.f_96547_.m_92895_(" " + subject);
                    int nameW = Math.max(labelW / 4, labelW - subjectW);
                    String nameTrunc = this.f_96547_.m_92834_(row.name(), nameW);
                    g.m_280056_(this.f_96547_, nameTrunc, cx + rankW, y + 4, isMe ? C_BTN_ACTIVE : C_TEXT_MAIN, false);
                    int subjectX = cx + rankW + this.f_96547_.m_92895_(nameTrunc);
                    String subjectTrunc = this.f_96547_.m_92834_(" " + subject, labelW - this.f_96547_.m_92895_(nameTrunc));
                    g.m_280056_(this.f_96547_, subjectTrunc, subjectX, y + 4, C_TEXT_MUTED, false);
                }
                g.m_280056_(this.f_96547_, valueStr, cx + listW - valueW - 2, y + 4, C_TEXT_GOLD, false);

                // A hover tooltip appears only for rows with kills and only when the language
                // defines family + ".tooltip". It receives the value, kills and deaths, each
                // digit-grouped, and is wrapped at 240 px.
                if (row.creatureKills() > 0L
                        && Language.m_128107_().m_6722_(rankFamilyKey() + ".tooltip")
                        && lastMouseX >= cx && lastMouseX < cx + listW
                        && lastMouseY >= y && lastMouseY < y + ROW_H) {
                    pendingRowTooltip = this.f_96547_.m_92923_(
                            Component.m_237110_(rankFamilyKey() + ".tooltip",
                                    groupThousands(row.value()), groupThousands(row.creatureKills()),
                                    groupThousands(row.creatureDeaths())), 240);
                }
                y += SLOT_H;
            }

            if (needScroll) {
                int trackX = cx + this.contentW - scrollbarW;
                g.m_280509_(trackX, listY, trackX + scrollbarW, listY + availableH, C_BTN_BG);
                g.m_280509_(trackX,     listY,           trackX + 1, listY + availableH, C_BORDER_ACC);
                // Thumb height is proportional to the visible share, with a minimum of 14 px, and
                // its offset is proportional to rankScroll over the largest scroll. With
                // availableH 119 and 7 of 20 rows visible, the thumb is 41 px; at rankScroll 13 it
                // sits at the bottom, 78 px down.
                int thumbH   = Math.max(14, availableH * rankMaxVisible / rankRows.size());
                int maxOff   = rankRows.size() - rankMaxVisible;
                int thumbY   = listY + (maxOff > 0 ? (availableH - thumbH) * rankScroll / maxOff : 0);
                g.m_280509_(trackX + 1, thumbY,        trackX + scrollbarW - 1, thumbY + thumbH, C_BORDER_ACC);
            }
        }

        // Arrows are drawn whenever there are several pages and are dimmed at the ends; m_6375_
        // applies the same end checks before requesting.
        if (rankTotalPages > 1) {
            renderArrow(g, cx, rankPageNavY, "<", rankPage > 0);
            renderArrow(g, cx + this.contentW - ARROW_W, rankPageNavY, ">", rankPage < rankTotalPages - 1);
        }
        String pageLabel = Component.m_237110_(K + "ranking.page",
                String.valueOf(rankPage + 1), String.valueOf(rankTotalPages)).getString();
        g.m_280056_(this.f_96547_, pageLabel,
                cx + (this.contentW - this.f_96547_.m_92895_(pageLabel)) / 2, rankPageNavY + 4, C_TEXT_MAIN, false);
        String totalLabel;
        // A language key family + ".total" takes priority. Otherwise creature pages mention the
        // server's kill threshold when it is positive, and pages with subjects use the deeds
        // wording.
        if (Language.m_128107_().m_6722_(rankFamilyKey() + ".total")) {
            totalLabel = Component.m_237110_(
                    rankFamilyKey() + ".total", String.valueOf(rankTotal)).getString();
        } else if (creatureOnly) {
            totalLabel = rankThreshold > 0
                    ? Component.m_237110_(K + "ranking.total_creatures_threshold",
                            String.valueOf(rankTotal), String.valueOf(rankThreshold)).getString()
                    : Component.m_237110_(K + "ranking.total_creatures",
                            String.valueOf(rankTotal)).getString();
        } else {
            totalLabel = Component.m_237110_(K + (hasSubjects
                    ? "ranking.total_deeds" : "ranking.total"), String.valueOf(rankTotal)).getString();
        }
        g.m_280056_(this.f_96547_, totalLabel,
                cx + (this.contentW - this.f_96547_.m_92895_(totalLabel)) / 2, rankPageNavY - 11, C_TEXT_MUTED, false);
    }

    //danger view row: creature name, then victims (deaths) | slain (kills) as two right-aligned plain columns,
    //then the danger percent bar and its number at the far right
    private void renderDangerRow(GuiGraphics g,
            PacketServerToClientSyncLeaderboard.Row row, int nameX, int victimsRight, int slainRight,
            int dangerRight, int dangerW, int y) {
        // The name may use everything up to the left edge of the widest victims value; a negative
        // width is treated as 0.
        int nameW = (victimsRight - dangerVictimsW - DANGER_COL_GAP) - nameX;
        String subject = this.f_96547_.m_92834_(Component.m_237115_(
                row.subjectKey()).getString(), Math.max(0, nameW));
        g.m_280056_(this.f_96547_, subject, nameX, y + 4, C_TEXT_MAIN, false);
        String victims = String.valueOf(row.creatureDeaths());
        g.m_280056_(this.f_96547_, victims, victimsRight - this.f_96547_.m_92895_(victims), y + 4,
                C_DANGER, false);
        String slain = String.valueOf(row.creatureKills());
        g.m_280056_(this.f_96547_, slain, slainRight - this.f_96547_.m_92895_(slain), y + 4,
                C_TEXT_MAIN, false);
        int percent = dangerPercent(row);
        int barX = dangerRight - dangerW;
        int barY = y + 5;
        g.m_280509_(barX, barY, barX + DANGER_BAR_W, barY + 6, C_BORDER_ACC);
        g.m_280509_(barX + 1, barY + 1, barX + DANGER_BAR_W - 1, barY + 5, C_BTN_BG);
        // Example: 75 percent fills (24 - 2) * 75 / 100 = 16 of the 22 inner pixels.
        int filled = (DANGER_BAR_W - 2) * percent / 100;
        if (filled > 0) g.m_280509_(barX + 1, barY + 1, barX + 1 + filled, barY + 5, C_DANGER);
        String pct = Component.m_237110_(
                K + "ranking.danger.percent", String.valueOf(percent)).getString();
        g.m_280056_(this.f_96547_, pct, dangerRight - this.f_96547_.m_92895_(pct), y + 4, C_TEXT_GOLD, false);
    }

    private static int dangerPercent(PacketServerToClientSyncLeaderboard.Row row) {
        // Deaths as a rounded percentage of kills plus deaths: 3 deaths and 1 kill give 75. A row
        // with no fights gives 0 instead of dividing by zero.
        long fights = row.creatureKills() + row.creatureDeaths();
        if (fights <= 0L) return 0;
        return (int) Math.round(row.creatureDeaths() * 100.0 / fights);
    }

    private List<FormattedCharSequence> buildDangerTooltip(
            PacketServerToClientSyncLeaderboard.Row row) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        // The first line is the creature name and the rest is the wrapped body. A separate key is
        // used when the death count is exactly 1.
        lines.add(Component.m_237115_(row.subjectKey()).m_7532_());
        lines.addAll(this.f_96547_.m_92923_(Component.m_237110_(
                K + (row.creatureDeaths() == 1L ? "ranking.danger.tooltip_one" : "ranking.danger.tooltip"),
                String.valueOf(row.creatureDeaths()), String.valueOf(row.creatureKills()),
                String.valueOf(dangerPercent(row))), DANGER_TOOLTIP_WRAP));
        return lines;
    }

    //draws wrapped header lines right-aligned to the column's right edge, keeping them bottom-aligned so
    //all three columns share the same header baseline regardless of how many lines each one wrapped to
    private void drawHeaderRightAligned(GuiGraphics g,
            List<FormattedCharSequence> lines, int right, int topY,
            int headerLines) {
        // Example: with headerLines 2, a header that wrapped to one line starts 9 px lower than a
        // two-line one.
        int y = topY + (headerLines - lines.size()) * 9;
        for (FormattedCharSequence line : lines) {
            g.m_280649_(this.f_96547_, line, right - this.f_96547_.m_92724_(line), y, C_TEXT_MUTED, false);
            y += 9;
        }
    }

    private int maxWidth(List<FormattedCharSequence> lines) {
        // Widest line in pixels, or 0 for an empty list. It keeps the slain column at least as
        // wide as its header.
        int w = 0;
        for (FormattedCharSequence line : lines)
            w = Math.max(w, this.f_96547_.m_92724_(line));
        return w;
    }

    private void renderArrow(GuiGraphics g, int bx, int by, String label, boolean enabled) {
        // enabled only changes the label colour; whether a click does anything is decided in
        // m_6375_.
        g.m_280509_(bx, by, bx + ARROW_W, by + BTN_H, C_BTN_BG);
        g.m_280509_(bx,            by,            bx + ARROW_W, by + 1,      C_BTN_BORDER);
        g.m_280509_(bx,            by + BTN_H-1,  bx + ARROW_W, by + BTN_H,  C_BTN_BORDER);
        g.m_280509_(bx,            by,            bx + 1,       by + BTN_H,  C_BTN_BORDER);
        g.m_280509_(bx + ARROW_W-1, by,           bx + ARROW_W, by + BTN_H,  C_BTN_BORDER);
        g.m_280056_(this.f_96547_, label,
                bx + (ARROW_W - this.f_96547_.m_92895_(label)) / 2, by + 4,
                enabled ? C_TEXT_MAIN : C_TEXT_MUTED, false);
    }

    /**
     * Left x of every sidebar button, written by buildSidebarButtons.
     */
    private int sidebarButtonX;

    private void renderBtn(GuiGraphics g, int mouseX, int mouseY,
                            SidebarButton b, boolean active) {
        int bx = this.sidebarButtonX;
        int by = b.y();
        int bh = b.h();
        boolean hovered = isOver(mouseX, mouseY, bx, by, bh);

        // The active colour takes priority over the hover colour.
        int bg = active ? C_BTN_ACTIVE : (hovered ? C_BTN_HOVER : C_BTN_BG);
        g.m_280509_(bx, by, bx + btnW, by + bh, bg);

        g.m_280509_(bx,            by,       bx + btnW, by + 1,    C_BTN_BORDER);
        g.m_280509_(bx,            by+bh-1,  bx + btnW, by + bh,   C_BTN_BORDER);
        g.m_280509_(bx,            by,       bx + 1,    by + bh,   C_BTN_BORDER);
        g.m_280509_(bx + btnW - 1, by,       bx + btnW, by + bh,   C_BTN_BORDER);

        List<String> lines = b.lines();
        // A single line is centred vertically on an 8 px glyph height. Two-line labels sit at
        // fixed offsets 4 and 14 inside the BTN_H_TALL height.
        if (lines.size() == 1) {
            String s = lines.get(0);
            g.m_280056_(this.f_96547_, s,
                    bx + (btnW - this.f_96547_.m_92895_(s)) / 2,
                    by + (bh - 8) / 2,
                    C_TEXT_MAIN, false);
        } else {
            String s1 = lines.get(0);
            String s2 = lines.get(1);
            g.m_280056_(this.f_96547_, s1,
                    bx + (btnW - this.f_96547_.m_92895_(s1)) / 2,
                    by + 4,
                    C_TEXT_MAIN, false);
            g.m_280056_(this.f_96547_, s2,
                    bx + (btnW - this.f_96547_.m_92895_(s2)) / 2,
                    by + 14,
                    C_TEXT_MAIN, false);
        }
    }

    private int renderWrappedText(GuiGraphics g, String text, int x, int y,
                                   int maxWidth, int color) {
        // Word-wraps each "\n"-separated paragraph to maxWidth with 11 px lines, adding 4 px after
        // each paragraph and 6 px for an empty one. Returns the y below the last line.
        int currentY = y;
        for (String paragraph : text.split("\n")) {
            if (paragraph.isEmpty()) { currentY += 6; continue; }
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String test = line.isEmpty() ? word : line + " " + word;
                if (this.f_96547_.m_92895_(test) > maxWidth) {
                    g.m_280056_(this.f_96547_, line.toString(), x, currentY, color, false);
                    currentY += 11;
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(test);
                }
            }
            if (!line.isEmpty()) {
                g.m_280056_(this.f_96547_, line.toString(), x, currentY, color, false);
                currentY += 11;
            }
            currentY += 4;
        }
        return currentY;
    }

    @Override
    public boolean m_7043_() { return false; }
}
