/*
 * Turns one Usuario into the detail records of an SDI output file. For each DetalheSDI layout
 * line, mapeaDadosSaidaUsuario first makes a pass that writes the user's data into each
 * CampoClasse field, matching the field's attribute mask name against the constants below, and
 * adds matching field values into the checksum totals. A second pass then joins the line's fields
 * into one string, using the operation code, constants, type values or each field's formatted
 * value. The layout field objects are changed in place, so the values set here stay on them after
 * the call. The user's store enumeration is shared by all lines, so successive store-code fields
 * receive successive stores.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.sdi.layouts.CampoArquivo;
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
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Esta classse recebe o objeto Usuario a ser mapeado,
 * mapeia e retorna um array de Strings, onde cada String,
 * corresponde a um registro do objeto Usuario, do tipo detalhe.
 * 
 */
public class MapeadorDadosSaidaUsuario
{

	// Identificacao dos atributos dentro do layout
    private static final String USUARIO_COD_USUARIO_LOJA = "USUARIO_COD_USUARIO_LOJA";
    /**
     * Filled exactly like USUARIO_COD_USUARIO: both take getCodigo from the user's internal code.
     */
    private static final String USUARIO_COD_USUARIO = "USUARIO_COD_USUARIO";
    private static final String USUARIO_DIGITO_VERIFICADOR = "USUARIO_DIGITO_VERIFICADOR";
    private static final String USUARIO_NOME = "USUARIO_NOME";
    /**
     * Filled with the value returned by getSenhaDecriptografada.
     */
    private static final String USUARIO_SENHA_NAO_CRIPTOGRAFADA = "USUARIO_SENHA_NAO_CRIPTOGRAFADA";
    private static final String USUARIO_COD_FUNCAO = "USUARIO_COD_FUNCAO";
    private static final String USUARIO_TIPO = "USUARIO_TIPO";
    private static final String USUARIO_FUNCAO = "USUARIO_FUNCAO";
    private static final String USUARIO_LOCALIDADE = "USUARIO_LOCALIDADE";
    private static final String USUARIO_PADRAO_INTERVALO = "USUARIO_PADRAO_INTERVALO";
    private static final String USUARIO_LINGUA = "USUARIO_LINGUA";
    private static final String USUARIO_PADRAO_HORA = "USUARIO_PADRAO_HORA";
    private static final String USUARIO_PADRAO_DATA = "USUARIO_PADRAO_DATA";
    private static final String USUARIO_PADRAO_NUM = "USUARIO_PADRAO_NUM";
    private static final String USUARIO_SEP_DECIMAL = "USUARIO_SEP_DECIMAL";
    private static final String USUARIO_SEP_GRUPO = "USUARIO_SEP_GRUPO";
	private static final String USUARIO_LOGIN = "USUARIO_LOGIN";
	/**
	 * The layout must use the text "USUARIO_LOGINPDV", without an underscore between LOGIN and
	 * PDV, because matching compares this string and not the constant's name.
	 */
	private static final String USUARIO_LOGIN_PDV = "USUARIO_LOGINPDV";
	/**
	 * Matricula, e-mail and pager go into numeric fields; users that are not UsuarioFuncionario
	 * get the field's default converted to a number.
	 */
	private static final String USUARIO_MATRICULA = "USUARIO_MATRICULA";
	private static final String USUARIO_EMAIL = "USUARIO_EMAIL";
	private static final String USUARIO_PAGER = "USUARIO_PAGER";
	/**
	 * The three validity dates fall back to the field's default text when the user's date is null.
	 */
	private static final String USUARIO_DATA_FINAL_SENHA = "USUARIO_DATA_FINAL_SENHA";
	private static final String USUARIO_DATA_INICIAL_USUARIO = "USUARIO_DATA_INICIAL_USUARIO";
	private static final String USUARIO_DATA_FINAL_USUARIO = "USUARIO_DATA_FINAL_USUARIO";
	private static final String USUARIO_DATA_CADASTRAMENTO = "USUARIO_DATA_CADASTRAMENTO";
	private static final String USUARIO_DATA_ULTIMA_ALTERACAO = "USUARIO_DATA_ULTIMA_ALTERACAO";
	/**
	 * Each occurrence of this field takes the next store associated with the user, across all
	 * detail lines.
	 */
	private static final String USUARIO_CODIGO_LOJA = "USUARIO_CODIGO_LOJA";

	/**
	 * Mobile, home phone and home address are filled only for UsuarioFuncionario; other users get
	 * the text field's default.
	 */
	private static final String USUARIO_NUMERO_CELULAR = "USUARIO_NUMERO_CELULAR";
	private static final String USUARIO_FONE_RESIDENCIAL = "USUARIO_FONE_RESIDENCIAL";
	private static final String USUARIO_ENDERECO_RESIDENCIAL = "USUARIO_ENDERECO_RESIDENCIAL";

	// NOMES DE USUARIO USADOS COMO LEGENDAS PARA OS CABECALHOS DAS TABELAS DE USUARIO
	public static final String USUARIO_CABECALHO_DATA_INTERFACE = "data da interface";
	public static final String USUARIO_CABECALHO_SEQ_INTERFACE = "sequencial da interface";

    /**
     * Recebe como parametros, o array de detalhes e o objeto a ser mapeado,
     * e o numero de operacao de interface,
     * e retorna um array de Strings, onde cada String,
     * corresponde a um registro de cada objeto Usuario, do tipo detalhe.

     * @param detalhes DetalheSDI[]: array de regras de mapeamento para cada registro de
     * detalhe do usuario.
     * @param objeto Usuario: Usuario a ser mapeado.
     * @param operacao int: Numero de operacao (inclusao,exclusao,alteracao) da interface.
     * @param camposChSum CampoCheckSum[]: array de atributos da classe Usuario que sao considerados
     * na totalizacao do somatorio de checksum.
     *
     * @return String[]: array de strings referentes ao objeto Usuario mapeado, onde cada
     * String corresponde a um registro do objeto Usuario do tipo detalhe.
     * 
     * @throws ExcecaoValorCampoInvalido
     * @throws ExcecaoDadoInvalido
     * @throws SDIException
     */
    public String[] mapeaDadosSaidaUsuario(DetalheSDI[] detalhes,
    						Usuario objeto,
    						int operacao,
    						CampoCheckSum[] camposChSum) throws ExcecaoValorCampoInvalido,
															ExcecaoDadoInvalido,
															SDIException
	{

	CSIDebug.println("====> mapeaDadosSaidaUsuario()");

    // Variavel para retorno do metodo.
    String[] resultado = null;
    // Collects one string per detail line, in the order of detalhes, before they are copied into
    // resultado.
    ArrayList arrayResultado = new ArrayList();

	// Verificar as lojas associadas ao usuario

	Enumeration lojas = ((Usuario)objeto).getLojasAssociado();
	// Upper bound for reading lojas, so nextElement is called at most numLojas times.
	int numLojas = ((Usuario)objeto).getNumeroLojasAssociado();
	// Declared outside the detail loop, so it is not reset per line and stores are handed out once
	// each over the whole call.
	int contadorLojas=0;

    // para todos os detalhes...
    CSIDebug.println("====> para todos os "+ detalhes.length+" detalhes...");
    // detalhes must not be null; an empty array skips the loop and yields a zero-length result.
    for (int i = 0; i < detalhes.length; i++)
    {
        // para todos os campos de cada detalhe...
        CSIDebug.println("====> para todos os "+detalhes[i].getListaCampo().length+" objetos CampoArquivo de cada linha de detalhe.");
        // First pass: assign a value to each data field and update checksums, before any text is
        // built, so the second pass sees every value.
        for (int j = 0; j < detalhes[i].getListaCampo().length; j++)
        {
			// Pegar o campo
			CampoArquivo campo = detalhes[i].getListaCampo()[j];
            CSIDebug.println("====> CampoArquivo["+j+"]");
            // Only value assignment is inside this try; exceptions from the checksum step and the
            // string-building pass are not handled by these catches.
            try
            {
            	// Ver o tipo
                if (campo instanceof CampoClasse) // se for do tipo Classe...
                {
                	CSIDebug.println("====> campo instanceof CampoClasse");

					// A name that matches no constant leaves the field's value as it already was.
					String nomeCampo=((CampoClasse)campo).getMascaraAtributo().getNome();
					CSIDebug.println("====> Nome Campo: "+nomeCampo);

					if (nomeCampo.equals(USUARIO_COD_USUARIO_LOJA))
					{
						// The int code goes through its decimal text into a CSIBigDecimal, e.g.
						// codigo 42 becomes "42" and then 42.
						String codUsuario = Integer.toString(((Usuario)objeto).getCodigoInterno().getCodigo());
						CSIBigDecimal bigCodUsuario = new CSIBigDecimal(codUsuario);
						((CampoNumericoSimples) campo).setValor(bigCodUsuario);
					}
					else if (nomeCampo.equals(USUARIO_COD_USUARIO))
					{
						String codUsuario = Integer.toString(((Usuario)objeto).getCodigoInterno().getCodigo());
						CSIBigDecimal bigCodUsuario = new CSIBigDecimal(codUsuario);
						((CampoNumericoSimples) campo).setValor(bigCodUsuario);
					}
					else if (nomeCampo.equals(USUARIO_DIGITO_VERIFICADOR))
					{
						// Same conversion as the code, using the verification digit instead.
						String digUsuario = Integer.toString(((Usuario)objeto).getCodigoInterno().getDigitoVerificador());
						CSIBigDecimal bigDigUsuario = new CSIBigDecimal(digUsuario);
						((CampoNumericoSimples) campo).setValor(bigDigUsuario);
					}
					else if (nomeCampo.equals(USUARIO_NOME))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getNome());
					}
					else if (nomeCampo.equals(USUARIO_SENHA_NAO_CRIPTOGRAFADA))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getSenhaDecriptografada());
					}
					else if (nomeCampo.equals(USUARIO_COD_FUNCAO))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getFuncaoExercida().getCodigo());
					}
					else if (nomeCampo.equals(USUARIO_LOCALIDADE))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getParametrosInternacionalizacao().getLocalidade());
					}
					else if (nomeCampo.equals(USUARIO_PADRAO_INTERVALO))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getParametrosInternacionalizacao().getPadraoIntervalo());
					}
					else if (nomeCampo.equals(USUARIO_LINGUA))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getParametrosInternacionalizacao().getLingua());
					}
					else if (nomeCampo.equals(USUARIO_PADRAO_HORA))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getParametrosInternacionalizacao().getPadraoHora());
					}
					else if (nomeCampo.equals(USUARIO_PADRAO_DATA))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getParametrosInternacionalizacao().getPadraoData());
					}
					else if (nomeCampo.equals(USUARIO_PADRAO_NUM))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getParametrosInternacionalizacao().getPadraoNumero());
					}
					else if (nomeCampo.equals(USUARIO_SEP_DECIMAL))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getParametrosInternacionalizacao().getSeparadorDecimal());
					}
					else if (nomeCampo.equals(USUARIO_SEP_GRUPO))
					{
						((CampoTexto) campo).setValor(((Usuario)objeto).getParametrosInternacionalizacao().getSeparadorGrupo());
					}
					else if (nomeCampo.equals(USUARIO_TIPO))
					{
						// The byte type is turned into text with its sign, e.g. 3 gives "3", then
						// stored as a number.
						String tipoUsuario = Byte.toString(((Usuario)objeto).getTipoUsuario());
						CSIBigDecimal bigTipoUsuario = new CSIBigDecimal(tipoUsuario);
						((CampoNumericoSimples) campo).setValor(bigTipoUsuario);
					}
					else if (nomeCampo.equals(USUARIO_LOGIN))
					{
						// Only UsuarioFuncionario carries a login; any other Usuario gets the
						// field's default text.
						if (objeto instanceof UsuarioFuncionario)
						{
							UsuarioFuncionario userFunc = (UsuarioFuncionario)objeto;
							((CampoTexto) campo).setValor(userFunc.getLogin());
						}
						else
						{
							String valorDefault = ((CampoTexto) campo).getValorDefault();
							((CampoTexto) campo).setValor(valorDefault);
						}
					}
					else if (nomeCampo.equals(USUARIO_LOGIN_PDV))
					{
						if (objeto instanceof UsuarioFuncionario)
						{
							UsuarioFuncionario userFunc = (UsuarioFuncionario)objeto;
							// getLoginPDV is handed to CSIBigDecimal as returned, without the
							// Integer.toString step used for the codes.
							CSIBigDecimal loginPdvUsuario = new CSIBigDecimal(userFunc.getLoginPDV());
							((CampoNumericoSimples) campo).setValor(loginPdvUsuario);
						}
						else
						{
							// The default is held as text, so it is converted to CSIBigDecimal
							// before being set on the numeric field.
							String valorDefault = ((CampoNumericoSimples) campo).getValorDefault();
							CSIBigDecimal bigValorDefault =  new CSIBigDecimal(valorDefault);
							((CampoNumericoSimples) campo).setValor(bigValorDefault);
						}
					}
					else if (nomeCampo.equals(USUARIO_MATRICULA))
					{
						if (objeto instanceof UsuarioFuncionario)
						{
							UsuarioFuncionario userFunc = (UsuarioFuncionario)objeto;
							CSIBigDecimal matUsuario = new CSIBigDecimal(userFunc.getMatricula(), 0);
							((CampoNumericoSimples) campo).setValor(matUsuario);
						}
						else
						{
							String valorDefault = ((CampoNumericoSimples) campo).getValorDefault();
							CSIBigDecimal bigValorDefault =  new CSIBigDecimal(valorDefault);
							((CampoNumericoSimples) campo).setValor(bigValorDefault);
						}
					}
					else if (nomeCampo.equals(USUARIO_EMAIL))
					{
						if (objeto instanceof UsuarioFuncionario)
						{
							UsuarioFuncionario userFunc = (UsuarioFuncionario)objeto;
							CSIBigDecimal emailUsuario = new CSIBigDecimal(userFunc.getEMail());
							((CampoNumericoSimples) campo).setValor(emailUsuario);
						}
						else
						{
							String valorDefault = ((CampoNumericoSimples) campo).getValorDefault();
							CSIBigDecimal bigValorDefault =  new CSIBigDecimal(valorDefault);
							((CampoNumericoSimples) campo).setValor(bigValorDefault);
						}
					}
					else if (nomeCampo.equals(USUARIO_PAGER))
					{
						if (objeto instanceof UsuarioFuncionario)
						{
							UsuarioFuncionario userFunc = (UsuarioFuncionario)objeto;
							CSIBigDecimal pagerUsuario = new CSIBigDecimal(userFunc.getNumPager());
							((CampoNumericoSimples) campo).setValor(pagerUsuario);
						}
						else
						{
							String valorDefault = ((CampoNumericoSimples) campo).getValorDefault();
							CSIBigDecimal bigValorDefault =  new CSIBigDecimal(valorDefault);
							((CampoNumericoSimples) campo).setValor(bigValorDefault);
						}
					}
					else if (nomeCampo.equals(USUARIO_DATA_FINAL_SENHA))
					{
						// A null date uses setValorString with the default text instead of
						// setValor with a date object.
						if (((Usuario)objeto).getDataFinalValidadeSenha() != null)
						{
							CSIDebug.println("====> data final senha: "+((Usuario)objeto).getDataFinalValidadeSenha().dataToString());
							((CampoData) campo).setValor(((Usuario)objeto).getDataFinalValidadeSenha());							
						}
						else
						{
							// sem data, usa o valor default do campo
							String valorDefault = ((CampoData) campo).getValorDefault();
							CSIDebug.println("====> data final senha (valor default) "+valorDefault);
							( (CampoData) campo).setValorString(valorDefault);

						}
					}
					else if (nomeCampo.equals(USUARIO_DATA_INICIAL_USUARIO))
					{
						// Same null fallback as the password end date, applied to the start of
						// validity.
						if (((Usuario)objeto).getDataInicialValidade() != null)
						{
							CSIDebug.println("====> data inicial usuario: "+((Usuario)objeto).getDataInicialValidade().dataToString());
							((CampoData) campo).setValor(((Usuario)objeto).getDataInicialValidade());							
						}
						else
						{
							// sem data, usa o valor default do campo
							String valorDefault = ((CampoData) campo).getValorDefault();
							CSIDebug.println("====> data inicial usuario (valor default) "+valorDefault);
							( (CampoData) campo).setValorString(valorDefault);

						}
					}
					else if (nomeCampo.equals(USUARIO_DATA_FINAL_USUARIO))
					{
						// Same null fallback, applied to the end of validity.
						if (((Usuario)objeto).getDataFinalValidade() != null)
						{
							CSIDebug.println("====> data final usuario: "+((Usuario)objeto).getDataFinalValidade().dataToString());
							((CampoData) campo).setValor(((Usuario)objeto).getDataFinalValidade());							
						}
						else
						{
							// sem data, usa o valor default do campo
							String valorDefault = ((CampoData) campo).getValorDefault();
							CSIDebug.println("====> data final usuario (valor default) "+valorDefault);
							( (CampoData) campo).setValorString(valorDefault);					
						}
					}
					else if (nomeCampo.equals(USUARIO_FUNCAO))
					{
						// Fills the same value as USUARIO_COD_FUNCAO, the function's codigo.
						CSIDebug.println("====> funcao do usuario "+((Usuario)objeto).getFuncaoExercida().getCodigo());
						((CampoTexto) campo).setValor(((Usuario)objeto).getFuncaoExercida().getCodigo());
					}

					else if (nomeCampo.equals(USUARIO_DATA_CADASTRAMENTO))
					{
						// Unlike the validity dates, there is no null check here; the value of
						// getDataCadastramento is set directly.
						CSIDebug.println("====> data de cadastramento do usuario "+((Usuario)objeto).getDataCadastramento());
						((CampoData) campo).setValor(((Usuario)objeto).getDataCadastramento());
					}

					else if (nomeCampo.equals(USUARIO_DATA_ULTIMA_ALTERACAO))
					{
						// Read through an ObjetoCadastro cast; a failing cast is a
						// ClassCastException and is turned into SDIException below.
						CSIDebug.println("====> data de ultima alteracao do usuario "+((ObjetoCadastro)objeto).getDataUltimaAlteracao());
						((CampoData) campo).setValor(((ObjetoCadastro)objeto).getDataUltimaAlteracao());
					}
					else if (nomeCampo.equals(USUARIO_CODIGO_LOJA))
					{
						// With 2 stores and 3 lines each holding one store field, the lines get
						// store 1, store 2 and then the default.
						if (numLojas > contadorLojas)
						{
							// Elements of the enumeration are cast to String; any other element
							// type raises ClassCastException, handled below.
							String codLoja = (String)lojas.nextElement();
							((CampoTexto) campo).setValor(codLoja);
							// Advanced only when a store is consumed, keeping it equal to the
							// number of nextElement calls.
							contadorLojas++;
						}
						else
						{
							String valorDefault = ((CampoTexto) campo).getValorDefault();
							((CampoTexto) campo).setValor(valorDefault);
						}

					}
					else if (nomeCampo.equals(USUARIO_NUMERO_CELULAR))
					{
						// Recuperacao do valor do campo numeroCelular
						if (objeto instanceof UsuarioFuncionario)
						{
							// Mobile number is set as text, not converted to a number.
							UsuarioFuncionario userFunc = (UsuarioFuncionario)objeto;
							((CampoTexto) campo).setValor(userFunc.getNumCelular());
						}
						else
						{
							String valorDefault = ((CampoTexto) campo).getValorDefault();
							((CampoTexto) campo).setValor(valorDefault);
						}
					}
					else if (nomeCampo.equals(USUARIO_FONE_RESIDENCIAL))
					{
						// Recuperacao do valor do campo foneResidencial
						if (objeto instanceof UsuarioFuncionario)
						{
							// Home phone is set as text, like the mobile number.
							UsuarioFuncionario userFunc = (UsuarioFuncionario)objeto;
							((CampoTexto) campo).setValor(userFunc.getNumTelResidencial());
						}
						else
						{
							String valorDefault = ((CampoTexto) campo).getValorDefault();
							((CampoTexto) campo).setValor(valorDefault);
						}
					}
					else if (nomeCampo.equals(USUARIO_ENDERECO_RESIDENCIAL))
					{
						// Recuperacao do valor do campo enderecoResidencial
						if (objeto instanceof UsuarioFuncionario)
						{
							// Home address is set as text.
							UsuarioFuncionario userFunc = (UsuarioFuncionario)objeto;
							((CampoTexto) campo).setValor(userFunc.getEnderecoResidencial());
						}
						else
						{
							String valorDefault = ((CampoTexto) campo).getValorDefault();
							((CampoTexto) campo).setValor(valorDefault);
						}
					}
                }
            }
            catch(ExcecaoValorCampoInvalido evci)
            {
          		// Logged and rethrown unchanged, stopping the whole mapping; no partial result is
          		// returned.
          		CSIDebug.println(evci);
                throw evci;
            }
            catch(ExcecaoDadoInvalido edi)
            {
          		// Also rethrown unchanged after logging.
          		CSIDebug.println(edi);
                throw edi;
            }
            catch(ClassCastException castExcept)
             {
          		// A layout field whose class does not match the cast for its name, e.g. a
          		// CampoTexto named USUARIO_TIPO, ends up here.
          		CSIDebug.println(castExcept);
                // Wrapped as SDIException with code "SDIPIE00" and the cast exception's text.
                throw new SDIException("SDIPIE00",castExcept.toString());
             }

            // verificar se eh necessario setar valor para a variavel de checksum
            if (camposChSum != null)
            {
                // Runs for each field of the line, not only CampoClasse ones, after the first-pass
                // value has been set.
                for (int k=0; k< camposChSum.length; k++)
                {
                    // Checksum entries are matched to fields by external name; every matching
                    // entry is updated, not just the first.
                    CampoArquivo campoCS = (camposChSum[k]).getCampoArquivo();
                    if (campoCS.getNomeExterno().equals(campo.getNomeExterno())) // se forem o mesmo campo...
                    {
                        // gerar o somatorio do checksum
                        CSIDebug.println("====>  gerando somatorio do checksum...");
                        // The cast is outside the try, so a ClassCastException here is not
                        // wrapped. The sum is stored back in the entry, so totals build up over
                        // lines and over calls that share the array, e.g. total 100 plus field 25
                        // gives 125.
                        CSIBigDecimal valorCampoChSum = ((camposChSum[k]).getValor()).add(((CampoNumericoSimples) campo).getValor());
                        CSIDebug.println("====>  valor atual do checksum: "+valorCampoChSum.toString());
                        (camposChSum[k]).setValor(valorCampoChSum);
                    }
                }
            }
        }

		// Inicializa a formacao da String referente a este usuario
        CSIDebug.println("====> inicializa a formacao da String referente ao usuario.");
        // The record is built by concatenation in the order fields appear in the layout line.
        String usuario="";

        // preencher a string com os campos...
        CSIDebug.println("====> para todos os "+detalhes[i].getListaCampo().length+" objetos CampoArquivo de cada linha de detalhe.");
        // Second pass: all values for this line are already set, so each field's text can be read.
        for (int j = 0; j < detalhes[i].getListaCampo().length; j++)
        {
            CampoArquivo campo = detalhes[i].getListaCampo()[j];
            CSIDebug.println("====> CampoArquivo["+j+"]");

            // identificar o tipo de campo, para formar a string com seu valor.
            if (campo instanceof CampoOperacaoSDI)
            {
                CSIDebug.println("====> campo instanceof CampoOperacao");
                // Operation codes: 1 selects inclusion, 2 exclusion, 3 alteration; any other
                // number appends nothing for this field.
                OperacaoCadastroSDI[] operacoes = ((CampoOperacaoSDI) campo).getOperacoes();
                if (operacao == 1) // inclusao
                {
                    for (int k = 0; k < operacoes.length; k++)
                    {
                        if (operacoes[k] instanceof OperacaoInclusaoSDI)
                        {
                            usuario += ((OperacaoInclusaoSDI) operacoes[k]).getValor();
                            // Only the first operation of the matching class is used; if none
                            // exists, nothing is appended and the line is shorter.
                            break;
                        }
                    }
                }
                else if (operacao == 2) // exclusao
                {
                    for (int k = 0; k < operacoes.length; k++)
                    {
                        if (operacoes[k] instanceof OperacaoExclusaoSDI)
                        {
                            usuario += ((OperacaoExclusaoSDI) operacoes[k]).getValor();
                            break;
                        }

                    }
                }
                else if (operacao == 3) // alteracao
                {
                    for (int k = 0; k < operacoes.length; k++)
                    {
                        if (operacoes[k] instanceof OperacaoAlteracaoSDI)
                        {
                            usuario += ((OperacaoAlteracaoSDI) operacoes[k]).getValor();
                            break;
                        }

                    }
                }
            }
            else if (campo instanceof CampoConstante)
            {
                CSIDebug.println("====> campo instanceof CampoConstante");
                // Constants are copied as configured, independent of the user.
                usuario += ((CampoConstante) campo).getValor();
            }
            else if (campo instanceof CampoTipo)
            {
                CSIDebug.println("====> campo instanceof CampoTipo");
                // Type fields also contribute their configured value.
                usuario += ((CampoTipo) campo).getValor();
            }
            else // campo de dados
            {
                // Any field not of the three kinds above is cast to CampoClasse here, outside the
                // try, and contributes its formatted value set in the first pass.
                usuario += ((CampoClasse) campo).getValorString();
            }
        }

		// Atribui a String referente a este usuario para o resultado
        CSIDebug.println("====> Atribui cada String referente ao usuario ao resultado...");
        CSIDebug.println("====> "+usuario);
        // Added after all fields are joined, so entries follow the order of detalhes.
        arrayResultado.add(usuario);
    }

    // setar o tamanho do array de retorno
    resultado = new String[arrayResultado.size()];

    // passar o conteudo das Strings para o array de Strings
	int ind=0;
    // Copies the list into the array in insertion order; ind ends equal to the array length.
    Iterator it = arrayResultado.iterator();
    while (it.hasNext())
	{
        resultado[ind++]=(String)it.next();
    }

    // Never null: at least a zero-length array is returned.
    return resultado;
}
}
