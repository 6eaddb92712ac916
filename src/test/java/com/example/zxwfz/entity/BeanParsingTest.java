package com.example.zxwfz.entity;

import com.alibaba.fastjson.JSON;
import com.example.zxwfz.entity.businesscard.BusinessCardListBean;
import com.example.zxwfz.entity.classification.AllClassificationBean;
import com.example.zxwfz.entity.classification.AllClassificationContentBean;
import com.example.zxwfz.entity.classification.AllSonListBean;
import com.example.zxwfz.entity.mine.CouponsBean;
import com.example.zxwfz.entity.mine.CouponsListBean;
import com.example.zxwfz.entity.offer.FactoryListBean;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Server JSON shapes the app relies on, parsed with fastjson the way the callers do.
 */
public class BeanParsingTest {

    @Test
    public void stringFieldsKeepJsonTextOfObjectsArraysAndNumbers() {
        BaseBean pay = JSON.parseObject("{\"code\":\"000\",\"data\":{\"appid\":\"wx1\",\"mch_id\":\"m\",\"prepay_id\":\"p\","
                + "\"nonce_str\":\"n\",\"timestamp\":1625823081,\"sign\":\"s\"}}", BaseBean.class);
        WxPayBean wx = JSON.parseObject(pay.getData(), WxPayBean.class);
        assertEquals("wx1", wx.getAppid());
        assertEquals("m", wx.getMch_id());
        assertEquals("p", wx.getPrepay_id());
        assertEquals("1625823081", wx.getTimestamp());

        assertEquals("13800000000", JSON.parseObject("{\"code\":\"000\",\"data\":13800000000}", BaseBean.class).getData());
        assertEquals("32", JSON.parseObject("{\"code\":\"000\",\"data\":\"32\"}", BaseBean.class).getData());

        AllClassificationBean tree = JSON.parseObject("{\"code\":\"000\",\"data\":{\"content\":[{\"id\":3,\"categoryName\":\"纸类\","
                + "\"sonList\":[{\"id\":\"31\",\"categoryName\":\"黄板纸\",\"sonList\":[{\"id\":\"311\",\"categoryName\":\"A级\",\"sonList\":null}]},"
                + "{\"id\":\"32\",\"categoryName\":\"白板纸\"}]}]}}", AllClassificationBean.class);
        AllClassificationContentBean root = tree.getData().getContent().get(0);
        assertEquals("3", root.getId());
        AllSonListBean second = root.getSonList().get(0);
        List<AllSonListBean> third = JSON.parseArray(second.getSonList(), AllSonListBean.class);
        assertEquals("311", third.get(0).getId());
        assertNull(third.get(0).getSonList());
        List<AllSonListBean> viaTypeToken = JSON.parseObject(second.getSonList(), new TypeToken<List<AllSonListBean>>() {
        }.getType());
        assertEquals("A级", viaTypeToken.get(0).getCategoryName());
        assertNull(root.getSonList().get(1).getSonList());
    }

    @Test
    public void pageFlagsAndMutableContent() {
        BusinessCardListBean cards = JSON.parseObject("{\"code\":\"000\",\"data\":{\"content\":[{\"id\":\"1\"}],\"last\":true}}",
                BusinessCardListBean.class);
        assertTrue(cards.getData().getLast());
        assertEquals("1", cards.getData().getContent().get(0).getId());

        FactoryListBean factories = JSON.parseObject("{\"data\":{\"content\":[{\"id\":7,\"corporateName\":\"纸厂\"}],\"last\":false}}",
                FactoryListBean.class);
        assertFalse(factories.getData().isLast());

        CouponsListBean coupons = JSON.parseObject("{\"data\":{\"content\":[{\"id\":\"5\",\"amountOfMoney\":10.5,"
                + "\"termOfValidity\":1625823081950,\"useStatus\":0}],\"last\":true}}", CouponsListBean.class);
        ArrayList<CouponsBean> list = coupons.getData().getContent();
        assertEquals(10.5, list.get(0).getAmountOfMoney(), 0);
        assertEquals(1625823081950L, list.get(0).getTermOfValidity());
        Iterator<CouponsBean> iterator = list.iterator();
        iterator.next();
        iterator.remove();
        assertTrue(list.isEmpty());

        AllClassificationBean tree = JSON.parseObject("{\"data\":{\"content\":[{\"id\":\"1\",\"categoryName\":\"a\"}]}}",
                AllClassificationBean.class);
        AllClassificationContentBean all = new AllClassificationContentBean();
        all.setId("");
        all.setCategoryName("全部");
        tree.getData().getContent().add(0, all);
        assertEquals(2, tree.getData().getContent().size());
    }
}
