/*
 * Supplies the permission-denial texts as a function of no arguments whose result maps a
 * two-letter language code to a small map with two keys: "text", the message saying access was
 * refused and the permission is needed, and "settings", the label for the action that leads to
 * settings. PermissionActivity wraps the shared instance in a Kotlin lazy value, so the table is
 * built on the first lookup and reused after that by the same activity object. It then picks an
 * inner map by the default locale's language and falls back to "en".
 */
package com.dravezo.clipboard.UI;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Extends Kotlin's Lambda and implements Function0, so it can be handed to LazyKt.lazy as the
 * initializer; it holds no state, which is why one shared instance can serve every caller.
 */
final class LocalizedMessages extends Lambda<Map<String, Map<String, String>>> implements Function0<Map<String, Map<String, String>>> {
    /**
     * Single shared instance passed to LazyKt.lazy in PermissionActivity; more instances would
     * only build identical tables.
     */
    public static final LocalizedMessages instance = new LocalizedMessages();

    /**
     * Passes 0 to Lambda, the number of parameters invoke takes.
     */
    LocalizedMessages() {
        super(0);
    }

    @Override
    @NotNull
    public final Map<String, Map<String, String>> invoke() {
        // Each call builds a fresh map of 37 language entries, each with exactly the keys "text"
        // and "settings", so looking up either key in any entry yields a string. Kotlin's mapOf
        // keeps insertion order, and since no language code appears twice no entry overwrites
        // another. Keys are matched against Locale.getLanguage(), so a locale such as fr_CA
        // resolves through its language part "fr". A new language needs one pair here with both
        // keys, because PermissionActivity asserts that "text" is non-null.
        return MapsKt.mapOf(TuplesKt.to("en", MapsKt.mapOf(TuplesKt.to("text", "Access denied, this permission is required"), TuplesKt.to("settings", "Settings"))), TuplesKt.to("ar", MapsKt.mapOf(TuplesKt.to("text", "تم رفض الوصول، هذه الصلاحية مطلوبة"), TuplesKt.to("settings", "الإعدادات"))), TuplesKt.to("fr", MapsKt.mapOf(TuplesKt.to("text", "Accès refusé, cette autorisation est requise"), TuplesKt.to("settings", "Paramètres"))), TuplesKt.to("de", MapsKt.mapOf(TuplesKt.to("text", "Zugriff verweigert, diese Berechtigung ist erforderlich"), TuplesKt.to("settings", "Einstellungen"))), TuplesKt.to("pt", MapsKt.mapOf(TuplesKt.to("text", "Acesso negado, esta permissão é necessária"), TuplesKt.to("settings", "Configurações"))), TuplesKt.to("it", MapsKt.mapOf(TuplesKt.to("text", "Accesso negato, è richiesto questo permesso"), TuplesKt.to("settings", "Impostazioni"))), TuplesKt.to("ja", MapsKt.mapOf(TuplesKt.to("text", "アクセスが拒否されました。この許可が必要です"), TuplesKt.to("settings", "設定"))), TuplesKt.to("ko", MapsKt.mapOf(TuplesKt.to("text", "액세스가 거부되었습니다. 이 권한이 필요합니다"), TuplesKt.to("settings", "설정"))), TuplesKt.to("zh", MapsKt.mapOf(TuplesKt.to("text", "拒绝访问，此权限是必需的"), TuplesKt.to("settings", "设置"))), TuplesKt.to("ru", MapsKt.mapOf(TuplesKt.to("text", "Доступ запрещен, необходимо это разрешение"), TuplesKt.to("settings", "Настройки"))), TuplesKt.to("sk", MapsKt.mapOf(TuplesKt.to("text", "Prístup odmietnutý, táto povolenie je potrebné"), TuplesKt.to("settings", "Nastavenia"))), TuplesKt.to("cs", MapsKt.mapOf(TuplesKt.to("text", "Odepřen přístup, tato oprávnění jsou vyžadována"), TuplesKt.to("settings", "Nastavení"))), TuplesKt.to("da", MapsKt.mapOf(TuplesKt.to("text", "Adgang nægtet, dette tilladelse er påkrævet"), TuplesKt.to("settings", "Indstillinger"))), TuplesKt.to("bg", MapsKt.mapOf(TuplesKt.to("text", "Отказан достъп, това разрешение е необходимо"), TuplesKt.to("settings", "Настройки"))), TuplesKt.to("ro", MapsKt.mapOf(TuplesKt.to("text", "Accesul interzis, această permisiune este necesară"), TuplesKt.to("settings", "Setări"))), TuplesKt.to("ca", MapsKt.mapOf(TuplesKt.to("text", "Accés denegat, aquest permís és necessari"), TuplesKt.to("settings", "Configuració"))), TuplesKt.to("nl", MapsKt.mapOf(TuplesKt.to("text", "Toegang geweigerd, deze toestemming is vereist"), TuplesKt.to("settings", "Instellingen"))), TuplesKt.to("et", MapsKt.mapOf(TuplesKt.to("text", "Juurdepääs keelatud, see luba on vajalik"), TuplesKt.to("settings", "Seaded"))), TuplesKt.to("fi", MapsKt.mapOf(TuplesKt.to("text", "Pääsy kielletty, tämä lupa vaaditaan"), TuplesKt.to("settings", "Asetukset"))), TuplesKt.to("el", MapsKt.mapOf(TuplesKt.to("text", "Αρνήθηκε η πρόσβαση, αυτή η άδεια είναι απαραίτητη"), TuplesKt.to("settings", "Ρυθμίσεις"))), TuplesKt.to("he", MapsKt.mapOf(TuplesKt.to("text", "גישה נדחתה, נדרשת הרשאה זו"), TuplesKt.to("settings", "הגדרות"))), TuplesKt.to("hu", MapsKt.mapOf(TuplesKt.to("text", "Hozzáférés megtagadva, ez az engedély szükséges"), TuplesKt.to("settings", "Beállítások"))), TuplesKt.to("hi", MapsKt.mapOf(TuplesKt.to("text", "पहुंच निषेधित, यह अनुमति आवश्यक है"), TuplesKt.to("settings", "सेटिंग्स"))), TuplesKt.to("is", MapsKt.mapOf(TuplesKt.to("text", "Aðgangur bannaður, þetta leyfi er nauðsynlegt"), TuplesKt.to("settings", "Stillingar"))), TuplesKt.to("la", MapsKt.mapOf(TuplesKt.to("text", "Aditus prohibitus, hoc permisso opus est"), TuplesKt.to("settings", "Options"))), TuplesKt.to("lt", MapsKt.mapOf(TuplesKt.to("text", "Prieigos atsisakyta, šio leidimo reikia"), TuplesKt.to("settings", "Nustatymai"))), TuplesKt.to("lb", MapsKt.mapOf(TuplesKt.to("text", "Accès refusé, dës Erlaabnis gëtt néideg"), TuplesKt.to("settings", "Astellungen"))), TuplesKt.to("no", MapsKt.mapOf(TuplesKt.to("text", "Tilgang nektet, dette tillatelsen er påkrevd"), TuplesKt.to("settings", "Innstillinger"))), TuplesKt.to("pl", MapsKt.mapOf(TuplesKt.to("text", "Odmowa dostępu, ta zgoda jest wymagana"), TuplesKt.to("settings", "Ustawienia"))), TuplesKt.to("sr", MapsKt.mapOf(TuplesKt.to("text", "Приступ одбијен, ова овлашћења су потребна"), TuplesKt.to("settings", "Подешавања"))), TuplesKt.to("sl", MapsKt.mapOf(TuplesKt.to("text", "Dostop zavrnjen, to dovoljenje je potrebno"), TuplesKt.to("settings", "Nastavitve"))), TuplesKt.to("es", MapsKt.mapOf(TuplesKt.to("text", "Acceso denegado, se requiere este permiso"), TuplesKt.to("settings", "Configuración"))), TuplesKt.to("sv", MapsKt.mapOf(TuplesKt.to("text", "Åtkomst nekad, den här behörigheten krävs"), TuplesKt.to("settings", "Inställningar"))), TuplesKt.to("th", MapsKt.mapOf(TuplesKt.to("text", "ปฏิเสธการเข้าถึง จำเป็นต้องใช้สิทธิ์นี้"), TuplesKt.to("settings", "การตั้งค่า"))), TuplesKt.to("tr", MapsKt.mapOf(TuplesKt.to("text", "Erişim reddedildi, bu izin gereklidir"), TuplesKt.to("settings", "Ayarlar"))), TuplesKt.to("uk", MapsKt.mapOf(TuplesKt.to("text", "Доступ заборонено, потрібно це дозвіл"), TuplesKt.to("settings", "Налаштування"))), TuplesKt.to("vi", MapsKt.mapOf(TuplesKt.to("text", "Từ chối truy cập, cần phải có quyền này"), TuplesKt.to("settings", "Cài đặt"))));
    }
}
