/*
 * Catalogue item read from JSON, covering identity, pricing, rarity, collection and asset data.
 * Multi-word keys use snake_case through @JsonProperty on both field and setter. With no declared
 * constructor, every field starts null and only the setters fill it, so callers that unbox price,
 * available or the other numbers must check for null first.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.enums.ItemType;
import com.solvaro.nechto.model.enums.RareType;

public class Item {

    private Long id;
    private String name;
    private ItemType type;
    private Integer price;
    private RareType rare;
    @JsonProperty("collection_id")
    private Integer collectionId;
    @JsonProperty("file_name")
    private String fileName;
    private Boolean available;
    @JsonProperty("asset_version")
    private Integer assetVersion;
    /**
     * A separate figure from price; nothing here ties the two together.
     */
    @JsonProperty("quickly_sell_price")
    private Integer quicklySellPrice;

    @JsonProperty("asset_version")
    public void setAssetVersion(Integer assetVersion) {
        this.assetVersion = assetVersion;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    @JsonProperty("collection_id")
    public void setCollectionId(Integer collectionId) {
        this.collectionId = collectionId;
    }

    @JsonProperty("file_name")
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    @JsonProperty("quickly_sell_price")
    public void setQuicklySellPrice(Integer quicklySellPrice) {
        this.quicklySellPrice = quicklySellPrice;
    }

    public void setRare(RareType rare) {
        this.rare = rare;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ItemType getType() {
        return type;
    }

    public Integer getPrice() {
        return price;
    }

    public RareType getRare() {
        return rare;
    }

    public Integer getCollectionId() {
        return collectionId;
    }

    public String getFileName() {
        return fileName;
    }

    public Boolean getAvailable() {
        return available;
    }

    public Integer getAssetVersion() {
        return assetVersion;
    }

    public Integer getQuicklySellPrice() {
        return quicklySellPrice;
    }

    /**
     * Ignores meta and returns the plain name, so BuyItemDialog shows only the name, which is null
     * if the JSON had none.
     */
    public String getFormattedName(String meta) {
        return getName();
    }
}
