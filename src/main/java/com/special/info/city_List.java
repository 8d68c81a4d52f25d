/*
 * Builds a fixed catalogue of place entries, each a city_info holding a Chinese place name and a
 * nine-digit numeric code string, and offers it in two shapes. get_List creates fresh city_info
 * objects on every call and returns them in a new ArrayList in a fixed order. getMap calls
 * get_List and indexes the result by name into a HashMap, which it also stores in the instance
 * field, so the field holds only the map from the latest getMap call. A caller may use either
 * method first; neither needs the other to have been called.
 */
package com.special.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The only state an instance carries is the map saved by getMap, so a new city_List can be made
 * wherever the catalogue is needed; the table itself is written out entirely in get_List.
 */
public class city_List {
    /**
     * Null until getMap runs. Each getMap call replaces it with a newly built map instead of
     * updating the old one, so a map returned by an earlier call is no longer the one held here
     * after a later call.
     */
    private HashMap<String, city_info> city_MAp;

    //获取城市列表
    public ArrayList<city_info> get_List() {
        // A new list and new entry objects are built on every call, so a caller that edits or
        // reorders the returned list or its entries does not change what later calls return. The
        // method takes no input and cannot return an empty list.
        ArrayList<city_info> city_infoList = new ArrayList<city_info>();
        // Each entry is created, then named, then given its code. All entries are built first and
        // appended afterwards in one block, so an object's position in the result is set by the
        // add calls below, not by where it is constructed.
        city_info city0 = new city_info();
        city0.setName("广州");
        // Codes are stored as String values rather than numbers, so a caller matching a code must
        // compare text with equals; two equal strings need not be the same object.
        city0.setCode("101280101");

        city_info city1 = new city_info();
        city1.setName("深圳");
        city1.setCode("101280601");

        city_info city2 = new city_info();
        city2.setName("珠海");
        city2.setCode("101280701");

        city_info city3 = new city_info();
        city3.setName("汕头");
        city3.setCode("101280501");

        city_info city4 = new city_info();
        city4.setName("佛山");
        city4.setCode("101280800");

        city_info city5 = new city_info();
        city5.setName("韶关");
        city5.setCode("101280201");

        city_info city6 = new city_info();
        city6.setName("湛江");
        city6.setCode("101281001");

        city_info city7 = new city_info();
        city7.setName("肇庆");
        city7.setCode("101280901");

        city_info city8 = new city_info();
        city8.setName("江门");
        city8.setCode("101281101");

        city_info city9 = new city_info();
        city9.setName("茂名");
        city9.setCode("101282001");

        city_info city10 = new city_info();
        city10.setName("惠州");
        city10.setCode("101280301");

        city_info city11 = new city_info();
        city11.setName("梅州");
        city11.setCode("101280401");

        city_info city12 = new city_info();
        city12.setName("汕尾");
        city12.setCode("101282101");

        city_info city13 = new city_info();
        city13.setName("河源");
        city13.setCode("101281201");

        city_info city14 = new city_info();
        city14.setName("阳江");
        city14.setCode("101281801");

        city_info city15 = new city_info();
        city15.setName("清远");
        city15.setCode("101281301");

        city_info city16 = new city_info();
        city16.setName("东莞");
        city16.setCode("101281601");

        city_info city17 = new city_info();
        city17.setName("中山");
        city17.setCode("101281701");

        city_info city18 = new city_info();
        city18.setName("潮州");
        city18.setCode("101281501");

        city_info city19 = new city_info();
        city19.setName("揭阳");
        city19.setCode("101281901");

        city_info city20 = new city_info();
        city20.setName("云浮");
        city20.setCode("101281401");

        city_info city21 = new city_info();
        city21.setName("番禺");
        city21.setCode("101280102");

        city_info city22 = new city_info();
        city22.setName("从化");
        city22.setCode("101280103");

        city_info city23 = new city_info();
        city23.setName("增城");
        city23.setCode("101280104");

        city_info city24 = new city_info();
        city24.setName("花都");
        city24.setCode("101280105");

        city_info city25 = new city_info();
        city25.setName("天河");
        city25.setCode("101280106");

        // Variable numbering jumps from city25 to city27, and no city26 exists. The add block
        // below skips it too, so the list holds 90 entries, not 91.
        city_info city27 = new city_info();
        city27.setName("乳源");
        city27.setCode("101280202");

        city_info city28 = new city_info();
        city28.setName("始兴");
        city28.setCode("101280203");

        city_info city29 = new city_info();
        city29.setName("翁源");
        city29.setCode("101280204");

        city_info city30 = new city_info();
        city30.setName("乐昌");
        city30.setCode("101280205");

        city_info city31 = new city_info();
        city31.setName("仁化");
        city31.setCode("101280206");

        city_info city32 = new city_info();
        city32.setName("南雄");
        city32.setCode("101280207");

        city_info city33 = new city_info();
        city33.setName("新丰");
        city33.setCode("101280208");

        city_info city34 = new city_info();
        city34.setName("曲江");
        city34.setCode("101280209");

        city_info city35 = new city_info();
        city35.setName("博罗");
        city35.setCode("101280302");

        city_info city36 = new city_info();
        city36.setName("惠阳");
        city36.setCode("101280303");

        city_info city37 = new city_info();
        city37.setName("惠东");
        city37.setCode("101280304");

        city_info city38 = new city_info();
        city38.setName("龙门");
        city38.setCode("101280305");

        city_info city39 = new city_info();
        city39.setName("兴宁");
        city39.setCode("101280402");

        city_info city40 = new city_info();
        city40.setName("蕉岭");
        city40.setCode("101280403");

        city_info city41 = new city_info();
        city41.setName("大埔");
        city41.setCode("101280404");

        city_info city42 = new city_info();
        city42.setName("丰顺");
        city42.setCode("101280406");

        city_info city43 = new city_info();
        city43.setName("平远");
        city43.setCode("101280407");

        city_info city44 = new city_info();
        city44.setName("五华");
        city44.setCode("101280408");

        city_info city45 = new city_info();
        city45.setName("梅县");
        city45.setCode("101280409");

        city_info city46 = new city_info();
        city46.setName("潮阳");
        city46.setCode("101280502");

        city_info city47 = new city_info();
        city47.setName("澄海");
        city47.setCode("101280503");

        city_info city48 = new city_info();
        city48.setName("南澳");
        city48.setCode("101280504");

        city_info city49 = new city_info();
        city49.setName("云澳");
        city49.setCode("101280505");

        city_info city50 = new city_info();
        city50.setName("南澎岛");
        city50.setCode("101280506");

        city_info city51 = new city_info();
        city51.setName("斗门");
        city51.setCode("101280702");

        city_info city52 = new city_info();
        city52.setName("黄茅洲");
        city52.setCode("101280703");

        city_info city53 = new city_info();
        city53.setName("顺德");
        city53.setCode("101280801");

        city_info city54 = new city_info();
        city54.setName("三水");
        city54.setCode("101280802");

        city_info city55 = new city_info();
        city55.setName("南海");
        city55.setCode("101280803");

        city_info city56 = new city_info();
        city56.setName("广宁");
        city56.setCode("101280902");

        city_info city57 = new city_info();
        city57.setName("四会");
        city57.setCode("101280903");

        city_info city58 = new city_info();
        city58.setName("德庆");
        city58.setCode("101280905");

        city_info city59 = new city_info();
        city59.setName("怀集");
        city59.setCode("101280906");

        city_info city60 = new city_info();
        city60.setName("封开");
        city60.setCode("101280907");

        city_info city61 = new city_info();
        city61.setName("高要");
        city61.setCode("101280908");

        city_info city62 = new city_info();
        city62.setName("吴川");
        city62.setCode("101281002");

        city_info city63 = new city_info();
        city63.setName("雷州");
        city63.setCode("101281003");

        city_info city64 = new city_info();
        city64.setName("徐闻");
        city64.setCode("101281004");

        city_info city65 = new city_info();
        city65.setName("廉江");
        city65.setCode("101281005");

        // city66 repeats city65's name and code exactly. The list keeps both as separate objects,
        // but getMap keys by name, so only city66 is kept as the value for that name.
        city_info city66 = new city_info();
        city66.setName("廉江");
        city66.setCode("101281005");

        city_info city67 = new city_info();
        city67.setName("硇洲");
        city67.setCode("101281006");

        city_info city68 = new city_info();
        city68.setName("遂溪");
        city68.setCode("101281007");

        city_info city69 = new city_info();
        city69.setName("开平");
        city69.setCode("101281103");

        city_info city70 = new city_info();
        city70.setName("新会");
        city70.setCode("101281104");

        city_info city71 = new city_info();
        city71.setName("恩平");
        city71.setCode("101281105");

        city_info city72 = new city_info();
        city72.setName("台山");
        city72.setCode("101281106");

        city_info city73 = new city_info();
        city73.setName("上川岛");
        city73.setCode("101281107");

        city_info city74 = new city_info();
        city74.setName("鹤山");
        city74.setCode("101281108");

        city_info city75 = new city_info();
        city75.setName("紫金");
        city75.setCode("101281202");

        city_info city76 = new city_info();
        city76.setName("连平");
        city76.setCode("101281203");

        city_info city77 = new city_info();
        city77.setName("和平");
        city77.setCode("101281204");

        city_info city78 = new city_info();
        city78.setName("龙川");
        city78.setCode("101281205");

        city_info city79 = new city_info();
        city79.setName("连南");
        city79.setCode("101281302");

        city_info city80 = new city_info();
        city80.setName("连州");
        city80.setCode("101281303");

        city_info city81 = new city_info();
        city81.setName("连山");
        city81.setCode("101281304");

        city_info city82 = new city_info();
        city82.setName("阳山");
        city82.setCode("101281305");

        city_info city83 = new city_info();
        city83.setName("佛冈");
        city83.setCode("101281306");

        city_info city84 = new city_info();
        city84.setName("英德");
        city84.setCode("101281307");

        city_info city85 = new city_info();
        city85.setName("罗定");
        city85.setCode("101281402");

        city_info city86 = new city_info();
        city86.setName("新兴");
        city86.setCode("101281403");

        city_info city87 = new city_info();
        city87.setName("郁南");
        city87.setCode("101281404");

        city_info city88 = new city_info();
        city88.setName("饶平");
        city88.setCode("101281502");

        city_info city89 = new city_info();
        city89.setName("阳春");
        city89.setCode("101281802");

        city_info city90 = new city_info();
        city90.setName("揭西");
        city90.setCode("101281902");
        // Appending in ascending variable order fixes the result order: index 0 is city0, index 25
        // is city25, index 26 is city27 because city26 is absent, and the last index, 89, is
        // city90. Any entry at position n from city27 onward therefore sits at index n minus one.
        city_infoList.add(city0);
        city_infoList.add(city1);
        city_infoList.add(city2);
        city_infoList.add(city3);
        city_infoList.add(city4);
        city_infoList.add(city5);
        city_infoList.add(city6);
        city_infoList.add(city7);
        city_infoList.add(city8);
        city_infoList.add(city9);
        city_infoList.add(city10);
        city_infoList.add(city11);
        city_infoList.add(city12);
        city_infoList.add(city13);
        city_infoList.add(city14);
        city_infoList.add(city15);
        city_infoList.add(city16);
        city_infoList.add(city17);
        city_infoList.add(city18);
        city_infoList.add(city19);
        city_infoList.add(city20);
        city_infoList.add(city21);
        city_infoList.add(city22);
        city_infoList.add(city23);
        city_infoList.add(city24);
        city_infoList.add(city25);
        // This add follows city25 directly because there is no city26. Removing or inserting an
        // add anywhere in this block shifts the index of every later entry by one, which changes
        // which object wins in getMap if a name repeats.
        city_infoList.add(city27);
        city_infoList.add(city28);
        city_infoList.add(city29);
        city_infoList.add(city30);
        city_infoList.add(city31);
        city_infoList.add(city32);
        city_infoList.add(city33);
        city_infoList.add(city34);
        city_infoList.add(city35);
        city_infoList.add(city36);
        city_infoList.add(city37);
        city_infoList.add(city38);
        city_infoList.add(city39);
        city_infoList.add(city40);
        city_infoList.add(city41);
        city_infoList.add(city42);
        city_infoList.add(city43);
        city_infoList.add(city44);
        city_infoList.add(city45);
        city_infoList.add(city46);
        city_infoList.add(city47);
        city_infoList.add(city48);
        city_infoList.add(city49);
        city_infoList.add(city50);
        city_infoList.add(city51);
        city_infoList.add(city52);
        city_infoList.add(city53);
        city_infoList.add(city54);
        city_infoList.add(city55);
        city_infoList.add(city56);
        city_infoList.add(city57);
        city_infoList.add(city58);
        city_infoList.add(city59);
        city_infoList.add(city60);
        city_infoList.add(city61);
        city_infoList.add(city62);
        city_infoList.add(city63);
        city_infoList.add(city64);
        city_infoList.add(city65);
        // Both duplicate objects are added, so iterating the list yields that name twice, at
        // indices 64 and 65.
        city_infoList.add(city66);
        city_infoList.add(city67);
        city_infoList.add(city68);
        city_infoList.add(city69);
        city_infoList.add(city70);
        city_infoList.add(city71);
        city_infoList.add(city72);
        city_infoList.add(city73);
        city_infoList.add(city74);
        city_infoList.add(city75);
        city_infoList.add(city76);
        city_infoList.add(city77);
        city_infoList.add(city78);
        city_infoList.add(city79);
        city_infoList.add(city80);
        city_infoList.add(city81);
        city_infoList.add(city82);
        city_infoList.add(city83);
        city_infoList.add(city84);
        city_infoList.add(city85);
        city_infoList.add(city86);
        city_infoList.add(city87);
        city_infoList.add(city88);
        city_infoList.add(city89);
        // Every object created above is added exactly once here. An entry that is created but not
        // added would never reach callers of either method.
        city_infoList.add(city90);
        // The concrete ArrayList is returned without a wrapper, so callers may add or remove
        // elements; those changes stay in that caller's list because the next call rebuilds
        // everything.
        return city_infoList;
    }

    /**
     * Indexes the catalogue by place name. HashMap.put replaces the value for a key that is
     * already present, so a name that occurs more than once keeps only its last occurrence in list
     * order; with the one repeated name here, 90 list entries give 89 keys. This class offers no
     * lookup by code, so a caller needing that must scan the list or the map values. The returned
     * map is the same object stored in the field, so changes a caller makes to it are visible
     * through the field until the next call.
     */
    public Map<String, city_info> getMap() {
        // Going through get_List means the map's values are fresh objects, never the same
        // instances as in any list returned earlier.
        ArrayList<city_info> city_infoList = get_List();
        // Assigning a new map, instead of clearing the old one, leaves any map handed out by a
        // previous call untouched.
        city_MAp = new HashMap<String, city_info>();
        // Iteration follows list order, and that order decides the winner when names repeat: for
        // the repeated name, city65 is put at i = 64 and then replaced by city66 at i = 65.
        for (int i = 0; i < city_infoList.size(); i++) {
            // Key and value come from the same list element, so each stored value's name matches
            // the key it is filed under.
            city_MAp.put(city_infoList.get(i).getName(), city_infoList.get(i));
        }
        // Returned directly without a copy, so the caller and the field share one map instance.
        return city_MAp;
    }
}
