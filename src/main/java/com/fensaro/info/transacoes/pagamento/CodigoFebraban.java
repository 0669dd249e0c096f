/*
 * Parses and validates a 48-digit FEBRABAN-layout barcode line and persists its parts through the
 * com.odi ObjectStore. The string constructor passes the line to geraCodigoBarras. That method
 * checks each 12-digit group with validaDigitoGrupo, joins the groups' first 11 digits into a
 * 44-digit code, checks that code with validaDigitoGeral, and then splits it into product,
 * segment, indicator, check digit, value and creditor company. Getters call ObjectStore.fetch
 * while ODIObjectState is negative, and setters call ObjectStore.dirty when its value-2 bit is
 * set.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 *
 * Objetivo : Descreve o Código de Barras FEBRABAN
 */
public class CodigoFebraban extends CodigoBarras {
    private char produto;
    private char indicadorValRef;
    private char digitoVerificador;
    private String valorReferencia;
    private EmpresaCredora empresaCredora;
    protected static final int POSICAO_DVG = 4;
    protected static final int TAMANHO_CODIGO = 44;
    protected static final int TAMANHO_EMPRESA_CGC = 8;
    protected static final int TAMANHO_EMPRESA_FEBRABAN = 4;
    protected static final int TAMANHO_GRUPO = 11;
    protected static final int TAMANHO_VALOR = 11;
    protected static final String SEGMENTO_BANCO = "9";
    protected static final String SEGMENTO_CGC = "6";
    protected static final String SEGMENTO_FEBRABAN = "1,2,3,4,5";
    private static final long serialVersionUID = -1001406866058852773L;

public char getDigitoVerificador() {
    if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    return digitoVerificador;
}
public EmpresaCredora getEmpresaCredora() {
    if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    return empresaCredora;
}
public char getIndicadorValRef() {
    if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    return indicadorValRef;
}
public char getProduto() {
    if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    return produto;
}
public String getValorReferencia() {
    if (ODIObjectState < 0) { ObjectStore.fetch(this); }
    return valorReferencia;
}
public void setDigitoVerificador(char novoValor) {
    if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
    digitoVerificador = novoValor;
}
public void setEmpresaCredora(EmpresaCredora novoValor) {
    if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
    empresaCredora = novoValor;
}
public void setIndicadorValRef(char novoValor) {
    if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
    indicadorValRef = novoValor;
}
public void setProduto(char novoValor) {
    if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
    produto = novoValor;
}
public void setValorReferencia(String novoValor) {
    if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
    valorReferencia = novoValor;
}

/**
 * Cria uma Validação para o Documento FEBRABAN
 */
public CodigoFebraban(String codigo) throws com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido{
    super();
    geraCodigoBarras(codigo);
}
/**
 * Type 1 is the document type for which Concessionaria.setSegmento checks the segment against
 * SegmentosFebraban.
 */
public int getTipoCodigo() {
    return 1;
}

  /**
 * Utilizado para validar o dígito verificador de cada um dos Grupos FEBRABAN.
 * @param grupo Grupo de Cara FEBRABAN
 * Lança ExcecaoDigitoInvalido se o dígito não confere
 */
    public static void validaDigitoGrupo(String grupo) throws ExcecaoDigitoInvalido {
        int multiplicador = 2;
        int dac = 0;
        if (grupo.length() != 12) {throw new ExcecaoDigitoInvalido();}
        String   campo = grupo.substring(0,11);
        String   validaDAC = grupo.substring(11);
        for (int contador=campo.length(); contador > 0; contador--){
            int produtoDigito = new Integer(campo.substring(contador -1, contador)).intValue();
            produtoDigito *= multiplicador;
            // Adds the digits of the product, so the largest product, 9*2 = 18, counts as 1 + 8.
            dac += ((produtoDigito % 10)+(produtoDigito / 10));
            multiplicador = (multiplicador % 2) + 1;
        }
        // The outer % 10 turns a sum that is already a multiple of 10 into digit 0 instead of 10.
        dac = (10 - (dac %  10)) % 10;
        if (!validaDAC.equals(""+dac))  {throw new ExcecaoDigitoInvalido();}
    }

/**
 * Utilizado para validar o dígito verificador do Código FEBRABAN.
 * @param grupo Grupo de Cara FEBRABAN
 * Lança ExcecaoDigitoInvalido se o dígito não confere
 */
 public static void validaDigitoGeral(String grupo) throws ExcecaoDigitoInvalido {
        int multiplicador = 2;
        int dvg = 0;
        if (grupo.length() != 44) {throw new ExcecaoDigitoInvalido();}
        String   campo = new String(grupo.substring(0,3))+grupo.substring(4,grupo.length());
        String   validaDVG = grupo.substring(3,4);
        for (int contador=campo.length(); contador > 0; contador--){
            int produtoDigito = new Integer(campo.substring(contador -1, contador)).intValue();
            produtoDigito *= multiplicador;
            dvg += ((produtoDigito % 10)+(int)(produtoDigito / 10));
            multiplicador = (multiplicador % 2) + 1;
        }
        dvg = (10 - (dvg %  10)) % 10;
        if (!validaDVG.equals(""+dvg))  {throw new ExcecaoDigitoInvalido();}
    }

  /**
 *  Inicializa os atributos da classe, conforme código de barras recebedido
 * @param codigo Código de barras no formato FEBRABAN
 * Descreve uma Exceçao de Codigo Invalido
 */
public void geraCodigoBarras(String codigo) throws com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido {
     String codigoFebraban = "";
     // Only a 48-character line is accepted: four groups, each with 11 digits plus one group check
     // digit.
     if ((codigo == null) || (codigo.length() != 48)){throw new com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido();}
     try{
         // contador takes 0, 12, 24 and 36; each pass validates a whole 12-character group but
         // keeps only its first 11 characters, so codigoFebraban ends up 44 long.
         for (int contador=0; contador < 48; contador += 12){
             String grupo = codigo.substring(contador, contador + TAMANHO_GRUPO + 1);
             CodigoFebraban.validaDigitoGrupo(grupo);
             codigoFebraban += codigo.substring(contador, contador + TAMANHO_GRUPO);
         }
        // Runs only after every group passes; any failure here, including a NumberFormatException
        // from a non-digit, becomes ExcecaoCodigoInvalido in the catch below.
        validaDigitoGeral(codigoFebraban);
        setProduto(codigoFebraban.charAt(0));
        setSegmento(codigoFebraban.substring(1,2));
        setIndicadorValRef(codigoFebraban.charAt(2));
        setDigitoVerificador(codigoFebraban.charAt(3));
        // The value takes indices 4 to 14, so the company data starts at index 15.
        setValorReferencia(codigoFebraban.substring(4,4+TAMANHO_VALOR));
        EmpresaCredora empresa;
        // Segment 6 reads 8 digits at 15-22 and passes the remaining 21 as the second argument;
        // any other segment reads 4 digits at 15-18 and the remaining 25.
        if (getSegmento().equals(SEGMENTO_CGC)) {
            empresa = new EmpresaCGC(codigoFebraban.substring(15,23), codigoFebraban.substring(23));
        } else {
            empresa = new EmpresaCodNormal(codigoFebraban.substring(15,19), codigoFebraban.substring(19));
        }
        setEmpresaCredora(empresa);
     }catch(Exception e){throw new com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido();}
    }
/**
 * Builds the code from separated fields with no check-digit validation; the segment decides
 * whether cgcEmpresa or codigoEmpresa is used, and the other argument is ignored.
 */
public CodigoFebraban(char produto, char indValRef, char digitoVer,
      String valRef, String segmento, String usoEmpresa, String cgcEmpresa,
      String codigoEmpresa) throws ExcecaoStringInvalido {
   super();
   setProduto(produto);
   setIndicadorValRef(indValRef);
   setDigitoVerificador(digitoVer);
   setValorReferencia(valRef);
   super.setSegmento(segmento);
   if (getSegmento().equals(SEGMENTO_CGC)) {
       setEmpresaCredora(new EmpresaCGC(cgcEmpresa, usoEmpresa));
   } else {
       setEmpresaCredora(new EmpresaCodNormal(codigoEmpresa, usoEmpresa));
   }
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pagamento.CodigoFebraban");
/**
 * Slots 1 to 5 follow the order of the fields array in CodigoFebrabanClassInfo; this class reads
 * its own slots before the superclass loads its fields.
 */
public void initializeContents(GenericObject object)
{
  ClassInfo classInfo = myOdiClassInfoInstance;
  produto = object.getCharField(1, classInfo);
  indicadorValRef = object.getCharField(2, classInfo);
  digitoVerificador = object.getCharField(3, classInfo);
  valorReferencia = object.getStringField(4, classInfo);
  empresaCredora = ((EmpresaCredora)object.getClassField(5, classInfo));
  super.initializeContents(object);
}
/**
 * Writes the same five slots in the same order as initializeContents, before the superclass writes
 * its own.
 */
public void flushContents(GenericObject object)
{
  ClassInfo classInfo = myOdiClassInfoInstance;
  object.setCharField(1, produto, classInfo);
  object.setCharField(2, indicadorValRef, classInfo);
  object.setCharField(3, digitoVerificador, classInfo);
  object.setStringField(4, valorReferencia, classInfo);
  object.setClassField(5, empresaCredora, classInfo);
  super.flushContents(object);
}
/**
 * Resets each field to 0 or null, then lets the superclass clear its fields.
 */
public void clearContents()
{
  produto = 0;
  indicadorValRef = 0;
  digitoVerificador = 0;
  valorReferencia = null;
  empresaCredora = null;
  super.clearContents();
}
/**
 * Called by CodigoFebrabanClassInfo.create to get an instance without parsing any barcode.
 */
public CodigoFebraban(ClassInfo info) { super(info); }
}
