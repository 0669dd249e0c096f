/*
 * Turns a payment plan into fixed-layout output text, one string per detail line of the layout.
 * For each line, a first pass walks the line's fields, copies plan data into each class-mapped
 * field chosen by its attribute name, and hands matching values to checksum fields. A second pass
 * then joins every field's string form into the line, choosing the operation marker that matches
 * the requested operation. The access and code lists for functions, mercadologicos, products and
 * users are read once per call and used up across lines. So the nth entry of a list lands on the
 * nth field of that kind met in line-then-field order. The first pass must run before the second,
 * because the text is built from the values it sets.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.AcessoUsuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Has no instance fields, only static constants, so all working state lives in the locals of a
 * single call and nothing carries from one call to the next.
 */
public class MapeadorDadosSaidaPlanoPagamento {
    /**
     * Attribute names compared with exact, case-sensitive equals against the mask name of each
     * CampoClasse field; a field whose name matches none of these is left untouched, and many
     * matched names are only logged.
     */
    private static final String CPLANOS_CODIGO = "CODIGO";
    private static final String CPLANOS_NOME="NOME";
    private static final String CPLANOS_PESO="PESO";
    private static final String CPLANOS_HABILITADO="HABILITADO";
    private static final String CPLANOS_VALOR_MINIMO_UTILIZACAO="VALOR_MINIMO_UTILIZACAO";
    private static final String CPLANOS_VALOR_MAXIMO_UTILIZACAO="VALOR_MAXIMO_UTILIZACAO";
    private static final String CPLANOS_TIPO_DESCONTO="TIPO_DESCONTO";
    private static final String CPLANOS_DESCONTO="DESCONTO";
    private static final String CPLANOS_TIPO_ENCARGO="TIPO_ENCARGO";
    private static final String CPLANOS_ENCARGO="ENCARGO";
    private static final String CPLANOS_VALIDADE_DATA_INICIO="VALIDADE_DATA_INICIO";
    private static final String CPLANOS_VALIDADE_DATA_FIM="VALIDADE_DATA_FIM";
    private static final String CPLANOS_VALIDO_SEGUNDA="VALIDO_SEGUNDA";
    private static final String CPLANOS_VALIDO_TERCA="VALIDO_TERCA";
    private static final String CPLANOS_VALIDO_QUARTA="VALIDO_QUARTA";
    private static final String CPLANOS_VALIDO_QUINTA="VALIDO_QUINTA";
    private static final String CPLANOS_VALIDO_SEXTA="VALIDO_SEXTA";
    private static final String CPLANOS_VALIDO_SABADO="VALIDO_SABADO";
    private static final String CPLANOS_VALIDO_DOMINGO="VALIDO_DOMINGO";
    private static final String CPLANOS_DIA_INICIO_INTERVALO_DIA_MES="DIA_INICIO_INTERVALO_DIA_MES";
    private static final String CPLANOS_DIA_FIM_INTERVALO_DIA_MES="DIA_FIM_INTERVALO_DIA_MES";
    private static final String CPLANOS_CODIGO_MACRO_OPERACAO="CODIGO_MACRO_OPERACAO";
    private static final String CPLANOS_TIPO_COMPONENTE="TIPO_COMPONENTE";
    private static final String CPLANOS_CODIGO_FUNCAO_AUTORIZADORA="CODIGO_FUNCAO_AUTORIZADORA";
    private static final String CPLANOS_ACESSO_FUNCAO_AUTORIZADORA="ACESSO_FUNCAO_AUTORIZADORA";
    private static final String CPLANOS_TODAS_FUNCOES_AUTORIZADORAS="TODAS_FUNCOES_AUTORIZADORAS";
    private static final String CPLANOS_CODIGO_MERCADOLOGICO="CODIGO_MERCADOLOGICO";
    private static final String CPLANOS_ACESSO_MERCADOLOGICO="ACESSO_MERCADOLOGICO";
    private static final String CPLANOS_TODOS_MERCADOLOGICOS="TODOS_MERCADOLOGICOS";
    private static final String CPLANOS_CODIGO_PRODUTO="CODIGO_PRODUTO";
    private static final String CPLANOS_DIGITO_VERIFICADOR="DIGITO_VERIFICADOR";
    private static final String CPLANOS_ACESSO_PRODUTO="ACESSO_PRODUTO";
    private static final String CPLANOS_TODOS_PRODUTOS="TODOS_PRODUTOS";
    private static final String CPLANOS_CODIGO_USUARIO="CODIGO_USUARIO";
    private static final String CPLANOS_ACESSO_USUARIO="ACESSO_USUARIO";
    private static final String CPLANOS_TODOS_USUARIOS="TODOS_USUARIOS";
    /**
     * The text matched is AVISTA_CODIGO_FORMA_RECEBIMENTO, not the constant's own name, so a
     * layout must use that text for this branch to be taken.
     */
    private static final String CPLANOSAVISTA_FORMA_RECEBIMENTO="AVISTA_CODIGO_FORMA_RECEBIMENTO";
    private static final String CPLANOSAPRAZO_JUROS_ANO="APRAZO_JUROS_ANO";
    private static final String CPLANOSAPRAZO_JUROS_MES="APRAZO_JUROS_MES";
    private static final String CPLANOSAPRAZO_CODIGO_FORMA_RECEBIMENTO="APRAZO_CODIGO_FORMA_RECEBIMENTO";
    private static final String CPLANOSAPRAZO_COMPROVANTE_CLIENTE="APRAZO_COMPROVANTE_CLIENTE";
    private static final String CPLANOSAPRAZO_COMPROVANTE_LOJA="APRAZO_COMPROVANTE_LOJA";
    private static final String CPLANOSAPRAZO_PERCENTUAL_A_VISTA="APRAZO_PERCENTUAL_A_VISTA";
    private static final String CPLANOSAPRAZO_PLANO_ENTRADA="APRAZO_PLANO_ENTRADA";
    private static final String CPLANOSAPRAZO_ENCEXT_NUM_MAX_PARC="APRAZO_ENCEXT_NUM_MAX_PARC";
    private static final String CPLANOSAPRAZO_ENCINT_BASE_CALC_ACRESC="APRAZO_ENCINT_BASE_CALC_ACRESC";
    private static final String CPLANOSAPRAZO_ENCINT_TIPO_JUROS="APRAZO_ENCINT_TIPO_JUROS";
    private static final String CPLANOSAPRAZO_ENCINT_CARENCIA_JUROS="APRAZO_ENCINT_CARENCIA_JUROS";
    private static final String CPLANOSAPRAZO_ENCINT_TAC="APRAZO_ENCINT_TAC";
    private static final String CPLANOSAPRAZO_ENCINT_ENC_DENTRO_FORA="APRAZO_ENCINT_ENC_DENTRO_FORA";
    private static final String CPLANOSAPRAZO_ENCINT_DATA_VENC_FIXO="APRAZO_ENCINT_DATA_VENC_FIXO";
    private static final String CPLANOSAPRAZO_ENCINT_TOTAL_PARC="APRAZO_ENCINT_TOTAL_PARC";
    private static final String CPLANOSAPRAZO_ENCINT_ADIA_DATA="APRAZO_ENCINT_ADIA_DATA";
    private static final String CPLANOSAPRAZO_NPF_PARCELAS_NUMERO="APRAZO_NPF_PARCELAS_NUMERO";
    private static final String CPLANOSAPRAZO_NPF_PARCELAS_PERCENTUAL="APRAZO_NPF_PARCELAS_PERCENTUAL";
    private static final String CPLANOSAPRAZO_NPF_PARCELAS_DATA_VENC="APRAZO_NPF_PARCELAS_DATA_VENC";
    private static final String CPLANOSAPRAZO_NPF_PARCELAS_VENC_DIA_FIXO="APRAZO_NPF_PARCELAS_VENC_DIA_FIXO";
    private static final String CPLANOSAPRAZO_NPF_PARCELAS_VENC_APOS_X="APRAZO_NPF_PARCELAS_VENC_APOS_X";
    private static final String CPLANOSAPRAZO_NPF_PARCELAS_TIPO_VENC="APRAZO_NPF_PARCELAS_TIPO_VENC";
    private static final String CPLANOSAPRAZO_NPF_FATOR="APRAZO_NPF_FATOR";
    private static final String CPLANOSAPRAZO_NPFPF_FAIXAS_DIA_INICIO="APRAZO_NPFPF_FAIXAS_DIA_INICIO";
    private static final String CPLANOSAPRAZO_NPFPF_FAIXAS_DIA_FIM="APRAZO_NPFPF_FAIXAS_DIA_FIM";
    private static final String CPLANOSAPRAZO_NPFPF_FAIXAS_FATOR="APRAZO_NPFPF_FAIXAS_FATOR";
    private static final String CPLANOSAPRAZO_NPFPF_PRIMEIRA_PARC_DIA_ZERO="APRAZO_NPFPF_PRIMEIRA_PARC_DIA_ZERO";
    private static final String CPLANOSAPRAZO_NPFPF_QTD_PARCELAS="APRAZO_NPFPF_QTD_PARCELAS";
    private static final String CPLANOSAPRAZO_NPV_NUM_MAX_PARC="APRAZO_NPV_NUM_MAX_PARC";
    private static final String CPLANOSAPRAZO_NPV_NUM_MIN_PARC="APRAZO_NPV_NUM_MIN_PARC";
    private static final String CPLANOSAPRAZO_NPV_VALORES_FIXOS="APRAZO_NPV_VALORES_FIXOS";
    private static final String CPLANOSAPRAZO_NPV_TOTAL_ENCARGOS="APRAZO_NPV_TOTAL_ENCARGOS";
    private static final String CPLANOSAPRAZO_NPV_FAIXAS_DIA_INICIAL="APRAZO_NPV_FAIXAS_DIA_INICIAL";
    private static final String CPLANOSAPRAZO_NPV_FAIXAS_DIA_FINAL="APRAZO_NPV_FAIXAS_DIA_FINAL";
    private static final String CPLANOSAPRAZO_NPV_FAIXAS_PARA_O_DIA="APRAZO_NPV_FAIXAS_PARA_O_DIA";
    private static final String CPLANOSAPRAZO_NPV_FAIXAS_NUM_MESES="APRAZO_NPV_FAIXAS_NUM_MESES";
    private static final String CPLANOSAPRAZO_NPV_FAIXAS_DIAS_ENTRE_PARCELAS="APRAZO_NPV_FAIXAS_DIAS_ENTRE_PARCELAS";
    
/**
 * Mapeia os objetos contidos em um grupo de objetos Detalhe para um array de Strings de mesmo tamanho.
 *
 */
public String [] mapeaDadosSaidaPlanoPagamento(DetalheSDI [] detalhes, PlanoPagamento objeto,int operacao,CampoCheckSum [] camposChSum) throws ExcecaoValorCampoInvalido,ExcecaoDadoInvalido,SDIException {
    CSIDebug.println("====> mapeaDadosSaidaPlanoPagamento()");
    // One output string per detail line, at the same index; an empty detalhes array gives an empty
    // result.
    String[] resultado = new String[detalhes.length];
    CSIDebug.println("====> passou: resultado a ser retornado.");

    // Each access list gets an enumeration, a size from the matching tamanho call and a counter of
    // elements already taken; they are declared outside the line loop, so what one detail line
    // uses is gone for the next.
    Enumeration acessosFunc = null;
    int numAcessosFunc = 0;
    int contadorAcessosFunc = 0;
    Enumeration acessosMerc = null;
    int numAcessosMerc = 0;
    int contadorAcessosMerc = 0;
    Enumeration acessosProd = null;
    int numAcessosProd = 0;
    int contadorAcessosProd = 0;
    Enumeration acessosUser = null;
    int numAcessosUser = 0;
    int contadorAcessosUser = 0;

    // The codes come from a second query of the same lists, held in separate variables with their
    // own counters, so CODIGO fields keep their own position apart from the ACESSO fields.
    Enumeration codigosFunc = null;
    int numCodigosFunc = 0;
    int contadorCodigosFunc = 0;
    Enumeration codigosMerc = null;
    int numCodigosMerc = 0;
    int contadorCodigosMerc = 0;
    Enumeration codigosProd = null;
    int numCodigosProd = 0;
    int contadorCodigosProd = 0;
    Enumeration codigosUser = null;
    int numCodigosUser = 0;
    int contadorCodigosUser = 0;

    // Without accessibility every size stays 0, so every access and code field falls back to its
    // layout default and the null enumerations are never read.
    if(objeto.getAcessibilidade() != null) {
      CSIDebug.println("====> objeto.getAcessibilidade() != null");
      acessosFunc = objeto.getAcessibilidade().consultaFuncoes();
      numAcessosFunc = objeto.getAcessibilidade().tamanhoFuncoes();
      acessosMerc = objeto.getAcessibilidade().consultaMercadologicos(); 
      numAcessosMerc = objeto.getAcessibilidade().tamanhoMercadologicos();
      acessosProd = objeto.getAcessibilidade().consultaProdutos();     
      numAcessosProd = objeto.getAcessibilidade().tamanhoProdutos();
      acessosUser = objeto.getAcessibilidade().consultaUsuarios();  
      numAcessosUser = objeto.getAcessibilidade().tamanhoUsuarios();

      codigosFunc = objeto.getAcessibilidade().consultaFuncoes();
      numCodigosFunc = objeto.getAcessibilidade().tamanhoFuncoes();
      codigosMerc = objeto.getAcessibilidade().consultaMercadologicos(); 
      numCodigosMerc = objeto.getAcessibilidade().tamanhoMercadologicos();
      codigosProd = objeto.getAcessibilidade().consultaProdutos();     
      numCodigosProd = objeto.getAcessibilidade().tamanhoProdutos();
      codigosUser = objeto.getAcessibilidade().consultaUsuarios();  
      numCodigosUser = objeto.getAcessibilidade().tamanhoUsuarios();
    } else {
      CSIDebug.println("====> objeto.getAcessibilidade() = null");
    }
    CSIDebug.println("====> para todos os " + detalhes.length + " detalhes...");    
    // Both passes below run once per detail line, and the line's text is stored at index i.
    for(int i=0; i<detalhes.length; i++) {
      CSIDebug.println("para todos os objetos CampoArquivo de cada linha de detalhe.");
      CSIDebug.println("====> Numero de objetos CampoArquivo: " + detalhes[i].getListaCampo().length);
      // First pass: fill values. Fields are visited in getListaCampo order, and that order decides
      // which list entry each ACESSO or CODIGO field receives.
      for(int j=0; j<detalhes[i].getListaCampo().length; j++) {
	/////
	//Coleta o campo atual para ser trabalhado.
	/////
	CampoArquivo campo = detalhes[i].getListaCampo()[j];
	CSIDebug.println("====> CampoArquivo["+j+"]");
	CSIDebug.println("====> Tamanho do CampoArquivo: " + campo.getTamanho());

        // Only the two domain exceptions and ClassCastException are handled; any other runtime
        // exception, such as a NullPointerException from a null validity, passes up unchanged.
        try {
	  // Only class-mapped fields receive plan data; operation, constant and type fields carry
	  // fixed text read in the second pass, but fields of every kind still reach the checksum step
	  // below.
	  if(campo instanceof CampoClasse) {
	    CSIDebug.println("====> campo instanceof CampoClasse");
	    // The name comes from the field's attribute mask, not from its external name, which the
	    // checksum step uses instead.
	    String nomeCampo = ((CampoClasse)campo).getMascaraAtributo().getNome();
	    CSIDebug.println("====> nome do campo: " + nomeCampo);         
	    if(nomeCampo.equals(CPLANOS_ACESSO_FUNCAO_AUTORIZADORA)) {
		CSIDebug.println("====> Numero de acessos de funcao autorizadora: " + numAcessosFunc);
		CSIDebug.println("====> Contador de acessos de funcao autorizadora: " + contadorAcessosFunc);
	        // A counter below the size means an entry is left: the next AcessoFuncao gives the
	        // flag. With size 2 and three such fields across lines, the first two get entries one
	        // and two and the third gets the default. The size must not exceed the real element
	        // count, since nextElement past the end throws NoSuchElementException.
	        if(numAcessosFunc > contadorAcessosFunc) {
		  AcessoFuncao af = (AcessoFuncao)acessosFunc.nextElement();
		  ((CampoBoolean)campo).setValor(af.getAcesso());
		  contadorAcessosFunc++;
	        } else {
		  // Boolean.valueOf gives true only for the text true in any letter case; null or any
		  // other text gives false.
		  String valorDefault = ((CampoBoolean)campo).getValorDefault();
		  ((CampoBoolean)campo).setValor(Boolean.valueOf(valorDefault));
	        }
	    } else if(nomeCampo.equals(CPLANOS_ACESSO_MERCADOLOGICO)) {
		CSIDebug.println("====> Numero de acessos de mercadologico: " + numAcessosMerc);
		CSIDebug.println("====> Contador de acessos de mercadologico: " + contadorAcessosMerc);
	        // Same take-or-default scheme as for functions, on the mercadologico list with its own
	        // counter; this field must be a CampoBoolean.
	        if(numAcessosMerc > contadorAcessosMerc) {
		  AcessoMercadologico am = (AcessoMercadologico)acessosMerc.nextElement();       
		  ((CampoBoolean)campo).setValor(am.getAcesso());
		  contadorAcessosMerc++;
		} else {
		  String valorDefault = ((CampoBoolean)campo).getValorDefault();
		  ((CampoBoolean)campo).setValor(Boolean.valueOf(valorDefault));
		}
	    } else if(nomeCampo.equals(CPLANOS_ACESSO_PRODUTO)) {
		CSIDebug.println("====> Numero de acessos de produto: " + numAcessosProd);
		CSIDebug.println("====> Contador de acessos de produto: " + contadorAcessosProd);
	        // Once the products run out, every later ACESSO_PRODUTO field in this call gets the
	        // default, whatever line it is on.
	        if(numAcessosProd > contadorAcessosProd) {
		  AcessoProduto ap = (AcessoProduto)acessosProd.nextElement();              
		  ((CampoBoolean)campo).setValor(ap.getAcesso());
		  contadorAcessosProd++;
	        } else {
		  String valorDefault = ((CampoBoolean)campo).getValorDefault();              
		  ((CampoBoolean)campo).setValor(Boolean.valueOf(valorDefault));
		}
	    } else if(nomeCampo.equals(CPLANOS_ACESSO_USUARIO)) {
		CSIDebug.println("====> Numero de acessos de usuario: " + numAcessosUser);
		CSIDebug.println("====> Contador de acessos de usuario: " + contadorAcessosUser);
		// Same scheme on the user list; a field of this name that is not a CampoBoolean raises
		// ClassCastException, reported below as SDIException.
		if(numAcessosUser > contadorAcessosUser) {
		  AcessoUsuario au = (AcessoUsuario)acessosUser.nextElement();
		  ((CampoBoolean)campo).setValor(au.getAcesso());
		  contadorAcessosUser++;
	        } else {
		  String valorDefault = ((CampoBoolean)campo).getValorDefault();
		  ((CampoBoolean)campo).setValor(Boolean.valueOf(valorDefault));		
		}
	    } else if(nomeCampo.equals(CPLANOS_CODIGO)) {
	       // The code is turned into text by string concatenation and parsed back as a decimal, so
	       // a code of 42 becomes the text 42 and then the number 42.
	       CSIBigDecimal codigo = new CSIBigDecimal(""+objeto.getCodigo());
	       ((CampoNumericoSimples)campo).setValor(codigo);
	    } else if(nomeCampo.equals(CPLANOS_CODIGO_FUNCAO_AUTORIZADORA)) {
		CSIDebug.println("====> Numero de codigos de funcao autorizadora: " + numCodigosFunc);
		CSIDebug.println("====> Contador de codigos de funcao autorizadora: " + contadorCodigosFunc);
	        // Code fields take the entry's key string into a CampoTexto; once the list is used up,
	        // the field's own default text is written back into it.
	        if(numCodigosFunc > contadorCodigosFunc) {
		  AcessoFuncao af = (AcessoFuncao)codigosFunc.nextElement();             
		  ((CampoTexto)campo).setValor(af.getChaveString());
		  contadorCodigosFunc++;
	        } else {
		  String valorDefault = ((CampoTexto)campo).getValorDefault();
		  ((CampoTexto)campo).setValor(valorDefault);
		}
	    } else if(nomeCampo.equals(CPLANOS_CODIGO_MACRO_OPERACAO)) {
		// For this name and the others below that only log, no value is set, and the field keeps
		// whatever value it already holds when the second pass reads it.
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_CODIGO_MERCADOLOGICO)) {
		CSIDebug.println("====> Numero de codigos de mercadologico: " + numCodigosMerc);
		CSIDebug.println("====> Contador de codigos de mercadologico: " + contadorCodigosMerc);
	        // The mercadologico code counter moves apart from the mercadologico access counter, so
	        // a line holding only the code field still uses up one code entry.
	        if(numCodigosMerc > contadorCodigosMerc) {
		  AcessoMercadologico am = (AcessoMercadologico)codigosMerc.nextElement();              
		  ((CampoTexto)campo).setValor(am.getChaveString());
		  contadorCodigosMerc++;
	        } else {
		  String valorDefault = ((CampoTexto)campo).getValorDefault();
		  ((CampoTexto)campo).setValor(valorDefault);
		}
	    } else if(nomeCampo.equals(CPLANOS_CODIGO_PRODUTO)) {
		CSIDebug.println("====> Numero de codigos de produto: " + numCodigosProd);
		CSIDebug.println("====> Contador de codigos de produto: " + contadorCodigosProd);
	        // Product codes follow the same rule; the field must be a CampoTexto or the cast
	        // fails.
	        if(numCodigosProd > contadorCodigosProd) {
		  AcessoProduto ap = (AcessoProduto)codigosProd.nextElement();                
		  ((CampoTexto)campo).setValor(ap.getChaveString());
		  contadorCodigosProd++;
	        } else {
		  String valorDefault = ((CampoTexto)campo).getValorDefault();
		  ((CampoTexto)campo).setValor(valorDefault);
		}
	    } else if(nomeCampo.equals(CPLANOS_CODIGO_USUARIO)) {
		CSIDebug.println("====> Numero de codigos de usuario: " + numCodigosUser);
		CSIDebug.println("====> Contador de codigos de usuario: " + contadorCodigosUser);
	        if(numCodigosUser > contadorCodigosUser) {
		  AcessoUsuario au = (AcessoUsuario)codigosUser.nextElement();              
		  ((CampoTexto)campo).setValor(au.getChaveString());
		  contadorCodigosUser++;
	        } else {
		  String valorDefault = ((CampoTexto)campo).getValorDefault();
		  ((CampoTexto)campo).setValor(valorDefault);
		}
	    } else if(nomeCampo.equals(CPLANOS_DESCONTO)) {
	        ((CampoNumericoSimples)campo).setValor(objeto.getDesconto());
	    } else if(nomeCampo.equals(CPLANOS_DIA_FIM_INTERVALO_DIA_MES)) {
		// The day-of-month interval bounds are not filled from the plan either; only the field's
		// runtime class is logged.
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_DIA_INICIO_INTERVALO_DIA_MES)) {
			CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_DIGITO_VERIFICADOR)) {
			CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_ENCARGO)) {
	        ((CampoNumericoSimples)campo).setValor(objeto.getEncargo());
	    } else if(nomeCampo.equals(CPLANOS_HABILITADO)) {
		((CampoBoolean)campo).setValor(objeto.getHabilitado());	
	    } else if(nomeCampo.equals(CPLANOS_NOME)) {
	        ((CampoTexto)campo).setValor(objeto.getNome());
	    } else if(nomeCampo.equals(CPLANOS_PESO)) {
	       // The weight uses the same text-to-decimal conversion as the code.
	       CSIBigDecimal peso = new CSIBigDecimal(""+objeto.getPeso());
	       ((CampoNumericoSimples)campo).setValor(peso); 
	    } else if(nomeCampo.equals(CPLANOS_TIPO_COMPONENTE)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_TIPO_DESCONTO)) {
	        // The discount and charge types are turned into text and parsed as decimals, so their
	        // text form must be something the CSIBigDecimal constructor accepts.
	        CSIBigDecimal tipoDesconto = new CSIBigDecimal(""+objeto.getTipoDesconto());
	       ((CampoNumericoSimples)campo).setValor(tipoDesconto); 
	    } else if(nomeCampo.equals(CPLANOS_TIPO_ENCARGO)) {
	        CSIBigDecimal tipoEncargo = new CSIBigDecimal(""+objeto.getTipoEncargo());
	       ((CampoNumericoSimples)campo).setValor(tipoEncargo); 
	    } else if(nomeCampo.equals(CPLANOS_TODAS_FUNCOES_AUTORIZADORAS)) {
			CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_TODOS_MERCADOLOGICOS)) {
			CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_TODOS_PRODUTOS)) {
			CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_TODOS_USUARIOS)) {
			CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_VALIDADE_DATA_FIM)) {
	        // getValidade must not be null here, since it is used directly; the end and start
	        // dates go into CampoData fields as they are.
	        Data dataFim = objeto.getValidade().getFim();
	        ((CampoData)campo).setValor(dataFim);
	    } else if(nomeCampo.equals(CPLANOS_VALIDADE_DATA_INICIO)) {
	        Data dataInicio = objeto.getValidade().getInicio();
	        ((CampoData)campo).setValor(dataInicio);
	    } else if(nomeCampo.equals(CPLANOS_VALIDO_DOMINGO)) {
		// The weekday validity flags are matched by name but never set from the plan.
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_VALIDO_QUARTA)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_VALIDO_QUINTA)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_VALIDO_SABADO)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_VALIDO_SEGUNDA)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_VALIDO_SEXTA)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOS_VALIDO_TERCA)) {
		CSIDebug.println(campo.getClass().toString());
            } else if(nomeCampo.equals(CPLANOS_VALOR_MAXIMO_UTILIZACAO)) {
                ((CampoNumericoSimples)campo).setValor(objeto.getValorMaximoUtilizacao());
	    } else if(nomeCampo.equals(CPLANOS_VALOR_MINIMO_UTILIZACAO)) {
		((CampoNumericoSimples)campo).setValor(objeto.getValorMinimoUtilizacao()); 
	    } else if(nomeCampo.equals(CPLANOSAVISTA_FORMA_RECEBIMENTO)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_CODIGO_FORMA_RECEBIMENTO)) {
	           //Nenhum valor e atribuido a este campo.
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_COMPROVANTE_CLIENTE)) {
		// The a-prazo receipt fields, like the charge settings that follow, are matched and only
		// logged.
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_COMPROVANTE_LOJA)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_ENCEXT_NUM_MAX_PARC)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_ENCINT_ADIA_DATA)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_ENCINT_BASE_CALC_ACRESC)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_ENCINT_CARENCIA_JUROS)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_ENCINT_DATA_VENC_FIXO)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_ENCINT_ENC_DENTRO_FORA)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_ENCINT_TAC)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_ENCINT_TIPO_JUROS)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_ENCINT_TOTAL_PARC)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_JUROS_ANO)) {
	    	// The interest fields expect objeto to be a PlanosAPrazo; for any other PlanoPagamento
	    	// the cast throws ClassCastException, which is wrapped as SDIException.
	    	CSIBigDecimal txJurosAnual = ((PlanosAPrazo)objeto).getTaxaJurosAno();
            ((CampoNumericoSimples)campo).setValor(txJurosAnual);
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_JUROS_MES)) {
	        CSIBigDecimal txJurosMensal = ((PlanosAPrazo)objeto).getTaxaJurosMes();
            ((CampoNumericoSimples)campo).setValor(txJurosMensal);
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPF_FATOR)) {
		// The NPF installment settings are not read from the plan; only the field class is logged.
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPF_PARCELAS_DATA_VENC)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPF_PARCELAS_NUMERO)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPF_PARCELAS_PERCENTUAL)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPF_PARCELAS_TIPO_VENC)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPF_PARCELAS_VENC_APOS_X)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPF_PARCELAS_VENC_DIA_FIXO)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPFPF_FAIXAS_DIA_FIM)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPFPF_FAIXAS_DIA_INICIO)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPFPF_FAIXAS_FATOR)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPFPF_PRIMEIRA_PARC_DIA_ZERO)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPFPF_QTD_PARCELAS)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPV_FAIXAS_DIA_FINAL)) {
		// The NPV range and limit settings likewise leave their fields unchanged.
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPV_FAIXAS_DIA_INICIAL)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPV_FAIXAS_DIAS_ENTRE_PARCELAS)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPV_FAIXAS_NUM_MESES)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPV_FAIXAS_PARA_O_DIA)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPV_NUM_MAX_PARC)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPV_NUM_MIN_PARC)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPV_TOTAL_ENCARGOS)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_NPV_VALORES_FIXOS)) {
		CSIDebug.println(campo.getClass().toString());
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_PERCENTUAL_A_VISTA)) {
	    	// Only the minimum of the a-vista percentage is written; getPercentualValorAVista must
	    	// not be null, and the plan must be a PlanosAPrazo.
	    	CSIBigDecimal percentual = ((PlanosAPrazo)objeto).getPercentualValorAVista().getPercentualMinimo();
            ((CampoNumericoSimples)campo).setValor(percentual);
	    } else if(nomeCampo.equals(CPLANOSAPRAZO_PLANO_ENTRADA)) {
	    	// The entry value also needs a PlanosAPrazo plan and is written as a decimal.
	    	CSIBigDecimal entrada= ((PlanosAPrazo)objeto).getEntrada();
            ((CampoNumericoSimples)campo).setValor(entrada);
	    }	    	    
	  }
	} catch(ExcecaoValorCampoInvalido e) {
	  // Domain errors are logged and thrown again as they are, so callers see the original type
	  // and the call ends with no partial result.
	  CSIDebug.println(e);
	  throw e;
	} catch(ExcecaoDadoInvalido e) {
	  CSIDebug.println(e);
	  throw e;
	} catch(ClassCastException e) {
	  CSIDebug.println(e);
	  // A field of the wrong type for its name, or a plan that is not a PlanosAPrazo, becomes an
	  // SDIException with code SDIPIE00 and the cast error's text, which ends the whole call.
	  throw new SDIException("SDIPIE00",e.toString());
	}
	
	/////
	//Verifica se o campo analisado é um campo de checksum.
	/////	
	if(camposChSum != null) {
		// Runs for every field of every line after its value is set, so a checksum receives the
		// value just written for this line.
		CSIDebug.println("====> tem " + camposChSum.length + " campo(s) de checksum.");
	    
		for(int k = 0; k < camposChSum.length; k++) {
	      CSIDebug.println("====> entrou no for ");
	      CampoArquivo campoCS = camposChSum[k].getCampoArquivo();

	      // Fields are matched to checksums by external name; every checksum with that name is
	      // set, and on a later line the same checksum is set again with that line's value.
	      if(campoCS.getNomeExterno().equals( campo.getNomeExterno() )) {
	        CSIDebug.println("====> entrou no if ");
	        // A field matched to a checksum must be a CampoNumericoSimples; this cast is outside
	        // the try, so a mismatch escapes as a plain ClassCastException.
	        CSIBigDecimal valorCampo = ((CampoNumericoSimples)campo).getValor();

	        CSIDebug.println("====>  atribui valorCampo...");
	        camposChSum[k].setValor(valorCampo);
		  }
	      CSIDebug.println("====>  passou do if");
		}
		CSIDebug.println("====>  saiu do for");
	}	
      }

      // Second pass: the line's text is built by joining each field's string in layout order,
      // using the values the first pass set.
      CSIDebug.println("====> inicializa a formacao da String referente ao Produto.");
      String plano = "";
      CSIDebug.println("====> para todos os " + detalhes[i].getListaCampo().length + " objetos CampoArquivo de cada linha de detalhe.");
      for(int j=0; j<detalhes[i].getListaCampo().length; j++) {
        CampoArquivo campo = detalhes[i].getListaCampo()[j];
	CSIDebug.println("====> CampoArquivo["+j+"]");

        // An operation field adds the value of the first operation of the kind chosen by operacao:
        // 1 inclusion, 2 exclusion, 3 alteration. With operacao 2 and an inclusion A listed before
        // an exclusion B, B is appended.
        if(campo instanceof CampoOperacaoSDI) {
          CSIDebug.println("====> campo instanceof CampoOperacao");
          OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI)campo).getOperacoes();
		
	  // Any other operacao value, or no operation of the chosen kind, adds nothing for this field,
	  // so the line comes out shorter.
	  if(operacao == 1) {
            for(int k = 0; k < operacoes.length; k++) {
	      if(operacoes[k] instanceof OperacaoInclusaoSDI) {
	        plano += ((OperacaoInclusaoSDI)operacoes[k]).getValor();
		// Stopping at the first match means a field listing the same kind twice adds only one
		// value.
		break;
	      }
	    }
	  } else if(operacao == 2) {
            for(int k = 0; k < operacoes.length; k++) {
	      if(operacoes[k] instanceof OperacaoExclusaoSDI) {
		plano += ((OperacaoExclusaoSDI)operacoes[k]).getValor();
		break;
	      }
	    }			
	  } else if(operacao == 3) {
	    for(int k = 0; k < operacoes.length; k++) {
	      if(operacoes[k] instanceof OperacaoAlteracaoSDI) {
		plano += ((OperacaoAlteracaoSDI)operacoes[k]).getValor();
		break;
	      }
	    }				
	  }
        } else if(campo instanceof CampoConstante) {
          CSIDebug.println("====> campo instanceof CampoConstante");	  
  	  // Constant and type fields add their fixed value, not touched by the first pass.
  	  plano += ((CampoConstante)campo).getValor();
        } else if(campo instanceof CampoTipo) {
	  CSIDebug.println("====> campo instanceof CampoTipo");	
	  plano += ((CampoTipo)campo).getValor();
	} else {
	  // Every other field is taken to be a CampoClasse; a field of another type throws
	  // ClassCastException here, outside any handler.
	  plano += ((CampoClasse)campo).getValorString();
	}
      }
      // A line with no fields, or whose fields add nothing, is stored as an empty string.
      resultado[i] = plano;
    }
    // Lines come back in the same order as detalhes, one string per detail line.
    return resultado;
}

}
