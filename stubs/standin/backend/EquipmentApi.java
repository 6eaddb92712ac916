/*
 * Stand-in for the app's REST backend, which cannot be had here.
 * Equipment supply and demand posts: the supply/demand endpoints (see SupplyApi) under /equipmentSupply
 * over collection "equipmentSupplies" (EquipmentSupplyDemandBean fields; "equipmentSupplyType" "9" supply /
 * "10" demand), collects in "equipmentSuppliesCollects" {userId, equipmentSupplyId}, reports in
 * "equipmentSuppliesComplaints". Contacts are gated as module "11"; the supply review switch covers them.
 */
package standin.backend;

final class EquipmentApi {

    static final SupplyApi.Kind EQUIPMENT = new SupplyApi.Kind("/equipmentSupply", "equipmentSupplies", "equipmentSupplyId",
            "equipmentSupplyType", "11", "supplyDeal", "/mine/getEquipmentSupplyList", null,
            "9", "10", null);

    static void register(StandInBackend s) {
        SupplyApi.register(s, EQUIPMENT);
    }
}
