/*
 * A SAX handler that builds the province tree from start tags alone, using document order. Each
 * city joins the latest province and each district joins the latest city. A city before any
 * province, or a district before any city, throws NullPointerException.
 */
package cn.melvirio.convenient2trip.city;

import cn.melvirio.convenient2trip.wheel.widget.model.CityModel;
import cn.melvirio.convenient2trip.wheel.widget.model.DistrictModel;
import cn.melvirio.convenient2trip.wheel.widget.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads &lt;province id name&gt; / &lt;city id name&gt; / &lt;district id name&gt; elements into
 * province models.
 */
public class XmlParserHandler extends DefaultHandler {

	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel provinceModel;
	private CityModel cityModel;

	public List<ProvinceModel> getDataList() {
		// Returns the live list, which is complete only after parsing ends.
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Matches on qName, so the elements must be unprefixed for these names to match; a missing
		// attribute comes back null.
		if (qName.equals("province")) {
			provinceModel = new ProvinceModel();
			provinceModel.setId(attributes.getValue("id"));
			provinceModel.setName(attributes.getValue("name"));
			provinceList.add(provinceModel);
		} else if (qName.equals("city")) {
			cityModel = new CityModel();
			cityModel.setId(attributes.getValue("id"));
			cityModel.setName(attributes.getValue("name"));
			provinceModel.getCityList().add(cityModel);
		} else if (qName.equals("district")) {
			DistrictModel districtModel = new DistrictModel();
			districtModel.setId(attributes.getValue("id"));
			districtModel.setName(attributes.getValue("name"));
			cityModel.getDistrictList().add(districtModel);
		}
	}
}
