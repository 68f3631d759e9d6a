package com.torrevex.models;

import android.content.Context;
import android.util.Log;

import com.app.helper.DBHelper;

import java.util.List;

 public class FBL  {
	 private int id;
	 private String benName="";
	 private String benNum="";
	 private String benBank="";
	 private int benBankId ;
	 private String benCategory="";
	 private boolean addBeneficiaryStatus=false;
	 private Context context;
	
	public FBL()
	{
		
			
	}
	
	public FBL(int id,String benName,String benNum)
	{
		this.id = id;
		this.benName = benName;
		this.benNum = benNum;
	 
	}
	public FBL(int id,String benName,String benNum ,int benBankId ,String benCategory )
	{
		this.id = id;
		this.benName = benName;
		this.benNum = benNum;
		this.benBankId = benBankId;
		this.benCategory = benCategory;
		
	}
	public FBL(Context context) 
	{
		this.context = context;
		
	}
	public FBL(String benName)
	{
		this.benName = benName;
	}
	public FBL(String benName,String benNum)
	{
		this.benName = benName;
		this.benNum = benNum;
	}
	public FBL(String benName,String benNum ,int benBankId ,String benCategory )
	{
		
		this.benName = benName;
		this.benNum = benNum;
		this.benBankId = benBankId;
		this.benCategory = benCategory;
		
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getBenName() {
		return benName;
	}
	public void setBenName(String benName) {
		this.benName = benName;
	}
	public String getBenNum() {
		return benNum;
	}
	public void setBenNum(String benNum) {
		this.benNum = benNum;
	}
	public String getBenBank() {
		return benBank;
	}
	public void setBenBank(String benBank) {
		this.benBank = benBank;
	}
	public String getBenCategory() {
		return benCategory;
	}
	public void setBenCategory(String benCategory) {
		this.benCategory = benCategory;
	}
	public int getBenBankId() {
		return benBankId;
	}
	public void setBenBankId(int benBankId) {
		this.benBankId = benBankId;
	}
	public boolean isAddBeneficiaryStatus() {
		return addBeneficiaryStatus;
	}
	public void setAddBeneficiaryStatus(boolean addBeneficiaryStatus) {
		this.addBeneficiaryStatus = addBeneficiaryStatus;
	}
		
	/**
	 * This method is used to insert beneficiary data to the database
	 * @param context application context
	 * @return whether insertion is successful or not
	 */
	public boolean insertBeneficiary(Context context){
		//Start the helper
		DBHelper db = new DBHelper(context);		
		//Insert the beneficiary
		boolean w=db.insert("INSERT INTO fbl (fbl_name,fbl_number,fbl_bank_id,fbl_category) VALUES(?,?,?,?)",
				new String[] {this.benName,this.benNum,""+this.benBankId, this.benCategory});
		//Close db
		db.close();
		Log.d("Beneficiary inserted",""+w);
		return w;
	}    
	
	/**
	 * Get beneficiary by category
	 * @param context application context
	 * @param Category Beneficiary category
	 * @return Beneficiary details
	 * @throws ModelException
	 */
	public List<Object[]> getBeneficiaryByCategory(Context context, String Category) throws ModelException
	{
		if(context == null)
			throw new ModelException("Application context found null");
		
		//Set the column names to return		
		String[] colmn={
				"fbl_name",
				"fbl_number"
		};
		//Set the where clause value
		String[] whereArg={Category};
		//Initialise the helper
		DBHelper db = new DBHelper(context);		
		//Populate the list for beneficiaries
		List<Object[]> lst = db.select("fbl",colmn,"fbl_category=?",whereArg, null, null, null);
		//Close db
		db.close();
		return lst;	
		
	}	
	 
}
