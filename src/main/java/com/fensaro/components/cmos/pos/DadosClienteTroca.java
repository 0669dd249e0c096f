/*
 * Keeps a customer's name, CPF/CNPJ, issue date, value, RG and orgao, birth date, phone and
 * address fields as Dado wrappers, and persists them through the com.odi API.
 * DadosClienteTrocaClassInfo creates instances through the ClassInfo constructor.
 * initializeContents reads the fourteen fields from a GenericObject by index, flushContents writes
 * them back under the same indices, and clearContents drops them; each of the three then passes
 * control to DadosGerais. resetAtualizaCampos finds this class's fields by reflection and calls
 * resetAltera on each non-null Dado among them.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosClienteTroca extends DadosGerais   {
	
	
	/**
	 * @serial
	 */
	private static final long serialVersionUID = 3493114379480500629L;

	/**
	 * The persistent mapping refers to these fields by index 0x1 to 0xe, in this order, not by
	 * name.
	 */
	private DadoString nomeCliente;
	private DadoString cpfCnpjCliente;
	private DadoData dataEmissao;
	private DadoCSIBigDecimal valor;
	private DadoString rg;
	private DadoString orgao;
	private DadoData dataNascimento;
	private DadoString telefone;
	private DadoString endereco;
	private DadoString cep;
	private DadoString cidade;
	private DadoString estado;
	private DadoString bairro;
	private DadoString numero;
	
	/**
	 * Constructor for use outside persistence; all fourteen fields start null.
	 */
	public DadosClienteTroca(){
		super();
		return;
	}	
	
	public DadoString getNomeCliente() {
		return nomeCliente;
	}

	/**
	 * Setters keep the wrapper object itself, so a later resetAtualizaCampos acts on the same Dado
	 * the caller passed in.
	 */
	public void setNomeCliente(DadoString string) {
		nomeCliente = string;
	}

	public DadoString getCpfCnpjCliente() {
		return cpfCnpjCliente;
	}

	public void setCpfCnpjCliente(DadoString string) {
		cpfCnpjCliente = string;
	}

	public DadoData getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(DadoData data) {
		this.dataEmissao = data;
	}

	public DadoCSIBigDecimal getValor() {
		return valor;
	}

	public void setValor(DadoCSIBigDecimal valor) {
		this.valor = valor;
	}

	public DadoString getRg() {
		return rg;
	}

	public void setRg(DadoString string) {
		rg = string;
	}

	public DadoString getOrgao() {
		return orgao;
	}

	public void setOrgao(DadoString string) {
		orgao = string;
	}

	public DadoData getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(DadoData data) {
		this.dataNascimento = data;
	}

	public DadoString getTelefone() {
		return telefone;
	}

	public void setTelefone(DadoString string) {
		telefone = string;
	}

	public DadoString getEndereco() {
		return endereco;
	}

	public void setEndereco(DadoString string) {
		endereco = string;
	}

	public DadoString getCep() {
		return cep;
	}

	public void setCep(DadoString string) {
		cep = string;
	}

	public DadoString getCidade() {
		return cidade;
	}

	public void setCidade(DadoString string) {
		cidade = string;
	}

	public DadoString getEstado() {
		return estado;
	}
	
	public void setEstado(DadoString string) {
		estado = string;
	}

	public DadoString getBairro() {
		return bairro;
	}

	public void setBairro(DadoString string) {
		bairro = string;
	}

	public DadoString getNumero() {
		return numero;
	}

	public void setNumero(DadoString string) {
		numero = string;
	}
	
	/**
	 * Reseta o campo de atualização dos dados
	 */
	public void resetAtualizaCampos(){
		Field[] campos = null;
		
		// Any exception inside the try, including one from get or resetAltera, is swallowed. A
		// failure on one field leaves the later fields unreset and nothing is reported to the
		// caller.
		try{
			// getDeclaredFields on the runtime class returns that class's own fields, static ones
			// included, but none from DadosGerais. The static serialVersionUID and
			// myOdiClassInfoInstance are not Dado instances and are skipped.
			campos = this.getClass().getDeclaredFields();
			for(int i=0; i<campos.length; i++){
				// instanceof already gives false for null, so only non-null Dado values reach
				// resetAltera. Reading the private fields works because the reflective call is
				// made from inside this class.
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null){
					((Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		catch(Exception e){/*Não fazer nada.*/}
	}

	//ODMG
	public DadosClienteTroca(ClassInfo classInfo) {
		// Persistence constructor, called by DadosClienteTrocaClassInfo.create(); it hands the
		// descriptor to DadosGerais and sets none of this class's own fields.
		super(classInfo);
	}
	
	/**
	 * Looked up once by the fully qualified class name when the class loads, and passed to every
	 * getClassField and setClassField call below. The string must change with any rename or move
	 * of the class.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.components.cmos.pos.DadosClienteTroca");
	public void initializeContents(GenericObject genericobject){
		// Indices 0x1 to 0xe pair in order with the field array in DadosClienteTrocaClassInfo, so
		// 0x1 is nomeCliente and 0xe (14) is numero. Adding or moving a field means changing that
		// array, this method, flushContents and clearContents together.
		nomeCliente = (DadoString)genericobject.getClassField(0x1, myOdiClassInfoInstance);
		cpfCnpjCliente = (DadoString)genericobject.getClassField(0x2, myOdiClassInfoInstance);
		dataEmissao = (DadoData)genericobject.getClassField(0x3, myOdiClassInfoInstance);
		valor = (DadoCSIBigDecimal)genericobject.getClassField(0x4, myOdiClassInfoInstance);
		rg = (DadoString)genericobject.getClassField(0x5, myOdiClassInfoInstance);
		orgao = (DadoString)genericobject.getClassField(0x6, myOdiClassInfoInstance);
		dataNascimento = (DadoData)genericobject.getClassField(0x7, myOdiClassInfoInstance);
		telefone = (DadoString)genericobject.getClassField(0x8, myOdiClassInfoInstance);
		endereco = (DadoString)genericobject.getClassField(0x9, myOdiClassInfoInstance);
		cep = (DadoString)genericobject.getClassField(0xa, myOdiClassInfoInstance);
		cidade = (DadoString)genericobject.getClassField(0xb, myOdiClassInfoInstance);
		estado = (DadoString)genericobject.getClassField(0xc, myOdiClassInfoInstance);
		bairro = (DadoString)genericobject.getClassField(0xd, myOdiClassInfoInstance);
		numero = (DadoString)genericobject.getClassField(0xe, myOdiClassInfoInstance);
		// Runs after this class's own fields are loaded, so DadosGerais reads its own part of the
		// same GenericObject.
		super.initializeContents(genericobject);
	}
	
	public void flushContents(GenericObject genericobject){
		// Uses the same indices as initializeContents, so a value written under 0x4 (valor) is
		// read back into valor.
		genericobject.setClassField(0x1, nomeCliente, myOdiClassInfoInstance);
		genericobject.setClassField(0x2, cpfCnpjCliente, myOdiClassInfoInstance);
		genericobject.setClassField(0x3, dataEmissao, myOdiClassInfoInstance);
		genericobject.setClassField(0x4, valor, myOdiClassInfoInstance);
		genericobject.setClassField(0x5, rg, myOdiClassInfoInstance);
		genericobject.setClassField(0x6, orgao, myOdiClassInfoInstance);
		genericobject.setClassField(0x7, dataNascimento, myOdiClassInfoInstance);
		genericobject.setClassField(0x8, telefone, myOdiClassInfoInstance);
		genericobject.setClassField(0x9, endereco, myOdiClassInfoInstance);
		genericobject.setClassField(0xa, cep, myOdiClassInfoInstance);
		genericobject.setClassField(0xb, cidade, myOdiClassInfoInstance);
		genericobject.setClassField(0xc, estado, myOdiClassInfoInstance);
		genericobject.setClassField(0xd, bairro, myOdiClassInfoInstance);
		genericobject.setClassField(0xe, numero, myOdiClassInfoInstance);
		// Called last so that DadosGerais writes its own fields into the same GenericObject.
		super.flushContents(genericobject);
	}

	public void clearContents(){
		// Drops the references to all fourteen wrappers without calling resetAltera on them, then
		// lets DadosGerais clear its own part.
		nomeCliente = null;
		cpfCnpjCliente = null;
		dataEmissao = null;
		valor = null;
		rg = null;
		orgao = null;
		dataNascimento = null;
		telefone = null;
		endereco = null;
		cep = null;
		cidade = null;
		estado = null;
		bairro = null;
		numero = null;
		super.clearContents();
	}

}
