package com.fensaro.devices;
import com.fensaro.devices.constants.EstadosFiscaisImpressora;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.io.File;
import java.math.BigDecimal;
import java.security.PrivateKey;
import java.util.Enumeration;
import java.util.ResourceBundle;

/**
 * Classe abstrata que generaliza uma Impressora Fiscal
 * 
 */
public abstract class ImpressoraFiscal extends Periferico implements EstadosFisicosImpressora, EstadosFiscaisImpressora,
		TiposCodigoBarra
{

	protected String uf = "";

	private boolean suportaCupomSangria = false;
	private boolean suportaCupomSuprimento = false;
	protected boolean habilitadoAjusteHorario = false;

	protected CMOS cmos;
	
	private boolean suportaGravacaoMFDPorData;
	
	private int tamanhoMaximoLinhaTexto;

	private boolean suportaBufferizacaoImpressao = false;
	
	private boolean truncaImposto = true;
	
	/**
	 * Indica se a funcionalidade de Cupom Ecologico estah presente
	 */
	protected boolean suportaCupomEcologico = false;
	/**
	 * Indica se o parametro Descarte de cupom de venda deve estar ativado ou nao
	 */
	protected boolean descartaCupomVendaEcologica = true;
	
	/**
	 * Mapa com todas as aliquotas (valores) por UF (Chaves)
	 */
	static CSIHashMap mapAliquotaUF = new CSIHashMap();
	
	
	/**
	 *	=== Constantes para o desenho do box =====
	 */
	
	protected static String CANTO_SUPERIOR_ESQUERDO		= "+";
	
	protected static String CANTO_SUPERIOR_DIREITO		= "+";
	
	protected static String CANTO_INFERIOR_ESQUERDO	= "+";
	
	protected static String CANTO_INFERIOR_DIREITO		= "+";
	
	protected static String TRACO_HORIZONTAL			= "-";
	
	protected static String TRACO_VERTICAL				= "|";
	
	protected static String JUNCAO_SUPERIOR_FORMATO_T	= "+";
	
	protected static String JUNCAO_INFERIOR_FORMATO_T	= "+";
	
	protected static String JUNCAO_CENTRAL_FORMATO_T	= "+";
	
	protected static String JUNCAO_LATERAL_ESQUERDA	= "+";
	
	protected static String JUNCAO_LATERAL_DIREITA		= "+";
	
	protected String numeroLoja = ""; 
	
	private PrivateKey privKey;
	
	public boolean getSuportaGravacaoMFDPorData()
	{
		return this.suportaGravacaoMFDPorData;
	}
	
	
	public void imprimeTexto(String texto, int atributo) throws ExcecaoErroImpressora {
		
		// The loop assumes the limit is at least 1. With 0 or a negative limit, substring and
		// lastIndexOf never shorten the text, so the loop would not end. A null texto throws
		// before anything is printed.
		int tamanhoMaximoLinhaTexto = this.getTamanhoMaximoLinhaTexto();

        while(texto.length() > tamanhoMaximoLinhaTexto) {
            // Searches for the last space at or before index tamanhoMaximoLinhaTexto, so a space
            // sitting exactly at the limit still counts as a break point. For example, with a
            // limit of 10, "abcde fghij klm" breaks at index 5 and prints "abcde".
            int pos = texto.lastIndexOf(' ', tamanhoMaximoLinhaTexto);
            String aux;
            // A word with no space inside the limit is cut hard at the limit, and nothing is
            // dropped. When the break falls on a space, that one space is consumed and left out of
            // both lines.
            if(pos == -1) {
                aux = texto.substring(0, tamanhoMaximoLinhaTexto);
                texto = texto.substring(tamanhoMaximoLinhaTexto);
            }
            else {
                aux = texto.substring(0, pos);
                texto = texto.substring(pos+1);
            }
            
            this.imprimeLinhaNaoFiscal(aux, atributo);
        }
        // The remainder, which may be an empty string, is always printed as a final line.
        this.imprimeLinhaNaoFiscal(texto, atributo);
    }
	
    public abstract void imprimeLinhaNaoFiscal(String linha, int atributo)throws ExcecaoErroImpressora;

    public abstract void imprimeCodigoBarra(String codigo, int tipo,
            int altura, int largura, int margemEsquerda,
            int cor, int posicaoTexto)throws ExcecaoErroImpressora;

    public abstract String getGNF()throws ExcecaoErroImpressora;

    public abstract String getGRG()throws ExcecaoErroImpressora;

    public abstract String getICMSDesconto()throws ExcecaoErroImpressora;

    public abstract String getICMSAcrecimo()throws ExcecaoErroImpressora;

    public abstract String getISSDesconto()throws ExcecaoErroImpressora;

    public abstract String getISSAcrecimo()throws ExcecaoErroImpressora;

    public abstract int getContadorCCD()throws ExcecaoErroImpressora;
    
    public abstract String getVersaoSoftwareBasico()throws ExcecaoErroImpressora;

    public abstract String getNumeroSequecialImp()throws ExcecaoErroImpressora;

    public abstract String getCNPJUsuario()throws ExcecaoErroImpressora;

    public abstract String getIEUsuario()throws ExcecaoErroImpressora;

    public abstract Data getDataHoraGravacaoUsuario()throws ExcecaoErroImpressora;

    public abstract String getDataHoraGravacaoMF()throws ExcecaoErroImpressora;
    
    /**
     * Recupera o nome do cliente. Se existir...
     *
     * @return String
     */
    public abstract String getNomeClienteECF()throws ExcecaoErroImpressora;
    public abstract String getEnderecoClienteECF()throws ExcecaoErroImpressora;

    //	Ajuste de horario
	/**
	 * Define a diferenca entre a data atual e a da cmos.
	 * @param diferenca long
	 * @throws ExcecaoNaoLocal
	 */
	 public void setDiferencaHorarios(long diferenca)
		throws ExcecaoNaoLocal
	{
		// cmos must already be set by the subclass, or this throws NullPointerException. The same
		// applies to getDiferencaHorarios and calculaNovoHorarioECF.
		cmos.setDiferencaDatas(diferenca);
	}

		/**
	 * Retorna um long com a diferença entre data atual e cmos.
	 * @return diferenca long
	 */
	public long getDiferencaHorarios()
	{
		return cmos.getDiferencaDatas();
	}

 	/**
	 * Verifica se o ajuste de horario eh habilitado
	 * @return habilitadoAjusteHorario boolean
	 */
	public boolean isHabilitadoAjusteHorario()
	{
		return habilitadoAjusteHorario;
	}

	/**
	 * Autoriza ajuste de horario
	 */
	public void habilitaAjusteHorario()
	{
		habilitadoAjusteHorario = true;
	}

	/**
	 * Calcula a nova data/hora do ECF, limitada ao ajuste diario permitido.
	 * @return Data nova data, ou null se nao houver ajuste a fazer
	 */
	protected Data calculaNovoHorarioECF(Data dtEcf)
	{

		int limite = getLimiteAjusteHorario();

		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> limite de ajuste diario = " + limite + "s");
		long tempo = cmos.getDiferencaDatas();

		// No adjustment is made when adjusting is not enabled, when there is no difference, or
		// when the limit is below 1. This check comes before the null check on dtEcf, so a null
		// date only gets logged when an adjustment would otherwise apply.
		if (!isHabilitadoAjusteHorario() || tempo == 0 || limite < 1)
		{
			return null;
		}
		if(dtEcf == null)
		{
			CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> erro! data atual esta' nula!");
			return null;
		}

		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> data/hora atuais do ECF = " + dtEcf.toString());
		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> tempo a ser ajustado (total) = " + tempo + "s");
		// One second is taken off the limit, so a limit of 60 allows at most 59 seconds of
		// adjustment per call.
		limite--;
		// Garante que não vai ser ajustado mais do que o limite permitido
		int tempoAbs = Math.abs((int) tempo);
		tempoAbs = tempoAbs > limite ? limite : tempoAbs;
		// The sign of the original difference is put back on the clamped size. For example, with
		// tempo = -300 and limit = 60, tempoAbs becomes 59 and the ECF clock moves back 59
		// seconds.
		tempo = tempoAbs * (tempo < 0 ? -1 : 1 );
		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> tempo a ser ajustado (hoje) = " + tempo + "s");
		// The time is converted from seconds to milliseconds with a long multiplication.
		Data retorno = new Data(dtEcf.valorMilissegundos() + (tempo * 1000L) );
		CSIDebug.println("ImpressoraFiscal::calculaNovoHorarioECF() -> nova data/hora para o ECF = " + retorno.toString());

		return retorno;
	}
	
	protected void setTruncaImposto(boolean truncaImp){
	    this.truncaImposto = truncaImp;
	}
	
	public boolean isTruncaImposto(){
	    return this.truncaImposto;
	}
	
	public void setUF(String uf) {
		
		this.uf = uf;
	}
	
	protected String getComandoMF() {
		
		String retorno;
		
		retorno = GeraRFD.getDescricao("COMANDO_EXEC_MF_EPSON");

		return retorno;
	}
	
	/**
	 * Recupera o comando referente ao Relatorio Fiscal Diario especifico do estado.
	 * 
	 * O comando difere de um estado para outro e eh composto de um prefixo padrao 
	 * juntamente com um indice (COMANDO_RFD_1) e pelo estado a qual esse comando se
	 * refere (SP) separados por um caracter (;).
	 * 
	 * Se nao houver comando para o estado, retorna o comando Default (COMANDO_RFD_DEFAULT).
	 * 
	 * Ex:
	 * 
	 * COMANDO_RFD_ = "SP;108\n".
	 * 
	 * @return String
	 */
	protected String getComandoRFD(String prefixoComandoRFD) {
		
		String msgDbg = "ImpressoraFiscal::getComandoRFD() -> ";
		String chave = "";
		String comandoStr = "";
		String comando = GeraRFD.getDescricao(prefixoComandoRFD+"DEFAULT");
		String estado = "";
		String separadorAtributo = ";";
		
		//Percorre os comandos indexados a partir de 0 enquanto existirem
		for (int cont = 0; true; cont++) {
			
			chave = prefixoComandoRFD + cont;
			if (!GeraRFD.existeConstante(chave)) {
				break;
			}
			
			comandoStr = GeraRFD.getDescricao(chave);
			CSIDebug.println(msgDbg + "comandoStr = '" + comandoStr + "'.");
			
			if (comandoStr == null || comandoStr.trim().equals("")) {
				//Se nao ha comando para aquele indice continua...
				continue;
			}
			
			// Each indexed entry must contain the ';' separator. If it is missing, indexOf returns
			// -1 and substring throws.
			int indice = comandoStr.indexOf(separadorAtributo);
			estado = comandoStr.substring(0, indice);
			CSIDebug.println(msgDbg + "Estado = '" + estado + "'.");
			
			// When uf is empty, no entry can match, and the loop runs through every index before
			// returning the default.
			if (uf == null || uf.equalsIgnoreCase("") || 
					estado == null || estado.equalsIgnoreCase("")) {
				//Se o estado eh nulo ou vazio continua
				continue;
			}
			
			if (estado.equalsIgnoreCase(uf)) {
				comando = comandoStr.substring(indice + 1);
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				return comando;
				
			}
			
		}
		
		// With no match, this is the value stored under prefixoComandoRFD + "DEFAULT".
		return comando;
		
		
	}
	
	protected void setTamanhoMaximoLinhaTexto(int tamanhoMaximoLinhaTexto) {
		
		this.tamanhoMaximoLinhaTexto = tamanhoMaximoLinhaTexto;
	}

	/**
	 * Verifica se a impressora eh ecologica
	 * @return
	 */
	public boolean isSuportaCupomEcologico()
	{
		return suportaCupomEcologico;
	}

	/**
	 * Verifica se o parametro Descarte de cupom de venda eh definido
	 * @return
	 */
	public boolean isDescartaCupomVendaEcologica()
	{
		return descartaCupomVendaEcologica;
	}

	/**
	 * Verifica se o modo ecologico eh habilitado
	 * 
	 * @return
	 */
	protected boolean isHabilitaModoEcologico()
	{
		return false;
	}

	/**
	 * Define se o modo ecologico eh habilitado. Sem efeito nesta classe.
	 * @param habilitaModoEcologico
	 */
	protected void setHabilitaModoEcologico(final boolean habilitaModoEcologico)
	{
	}

	public void aplicaInformacoesFiscais(InformacoesFiscais infoRecuperada)
		throws ExcecaoComandoNaoSuportado
	{
	}

	public InformacoesFiscais obterInformacoesFiscais() throws ExcecaoComandoNaoSuportado
	{
		// No fiscal information is available at this level.
		return null;
	}

	public String getCantoSuperiorEsquerdo()
	{
		return CANTO_SUPERIOR_ESQUERDO;
	}
	
	public String getCantoSuperiorDireito()
	{
		return CANTO_SUPERIOR_DIREITO;
	}
	
	public String getCantoInferiorEsquerdo()
	{
		return CANTO_INFERIOR_ESQUERDO;
	}
	
	public String getCantoInferiorDireito()
	{
		return CANTO_INFERIOR_DIREITO;
	}
	
	public String getTracoHorizontal()
	{
		return TRACO_HORIZONTAL;
	}
	
	public String getTracoVertical()
	{
		return TRACO_VERTICAL;
	}
	
	public String getJuncaoSuperiorFormatoT()
	{
		return JUNCAO_SUPERIOR_FORMATO_T;
	}
	
	public String getJuncaoInferiorFormatoT()
	{
		return JUNCAO_INFERIOR_FORMATO_T;
	}
	
	public String getJuncaoCentralFormatoT()
	{
		return JUNCAO_CENTRAL_FORMATO_T;
	}
	
	public String getJuncaoLateralEsquerda()
	{
		return JUNCAO_LATERAL_ESQUERDA;
	}
	
	public String getJuncaoLateralDireita()
	{
		return JUNCAO_LATERAL_DIREITA;
	}

	public String getNumeroLoja() {
		return numeroLoja;
	}

	public void setNumeroLoja(String numeroLoja) {
		this.numeroLoja = numeroLoja;
	}
	
	public void setPrivateKey(PrivateKey privKey) {
		this.privKey = privKey; 
	}
	
	protected PrivateKey getPrivateKey() {
		return this.privKey;
	}

	public boolean getSuportaCupomSangria() {
		return this.suportaCupomSangria;
	}
	
	public boolean getSuportaCupomSuprimento() {
		return this.suportaCupomSuprimento;
	}
	
	protected void setSuportaCupomSuprimento(boolean suportaCupomSuprimento) {
		this.suportaCupomSuprimento = suportaCupomSuprimento;
	}

	protected void setSuportaCupomSangria(boolean suportaCupomSangria) {
		this.suportaCupomSangria = suportaCupomSangria;
	}
	
	public boolean getSuportaBufferizacaoImpressao () {
		return this.suportaBufferizacaoImpressao;
	}
	
	protected void  setSuportaBufferizacaoImpressao(boolean suportaBufferizacaoImpressao){
		this.suportaBufferizacaoImpressao = suportaBufferizacaoImpressao;
	}

	/**
	 * This base class does not support the operation. Subclasses that do must override it.
	 */
	public void ativarCancelamentoBufferizacaoImpressao () throws ExcecaoComandoNaoSuportado {
		throw new ExcecaoComandoNaoSuportado ();
	}
	
	public void  imprimeCupomSangria(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora,
	ExcecaoComandoNaoSuportado {
		throw new ExcecaoComandoNaoSuportado ();
	}
	
	public void  imprimeCupomSuprimento(CSIBigDecimal valor, String mensagem) throws ExcecaoErroImpressora,
	ExcecaoComandoNaoSuportado {
		throw new ExcecaoComandoNaoSuportado ();
	}
	
	/**
	 * Recupera um mapa com todas as aliquotas válidas
	 * 
	 * @return CSIHashMap
	 */
	private static CSIHashMap recuperaAliquotasValidas () throws ExcecaoLocal
	{
		CSIHashMap map =  new CSIHashMap ();
        final String nomeArquivo = "inclusaoAliquotas";
        // The file name is resolved against the process working directory. The existence and file
        // checks run before the bundle is opened.
        File file = new File (nomeArquivo+".properties");
        if (!file.exists ()){
        	CSIDebug.println("ImpressoraFiscal::carregaMapAliquotaUF :: "+"ERRO: ARQUIVO NAO EXISTE");
        	throw new ExcecaoLocal("Arquivo inexistente");
        }
        if (!file.isFile()){
        	CSIDebug.println("ImpressoraFiscal::carregaMapAliquotaUF :: "+"ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
			throw new ExcecaoLocal("Arquivo Inválido");
        }
        try	{
        	final ResourceBundle bundle = new ConstantesConfiguracao (nomeArquivo).getBundle ();
        	final Enumeration lista = bundle.getKeys();
        	if (lista != null)
        	{
        		while(lista.hasMoreElements())
        		{
        			String chaveUF = (String)lista.nextElement();
        			String valorAliquotas = bundle.getString(chaveUF);
        			// UFs whose value is blank are left out of the map.
        			if ((valorAliquotas != null) && (!valorAliquotas.trim().equals("")))
        			{
        				map.put(chaveUF, valorAliquotas);
        			}
        		}
        	}			
        	return map;
        }
        catch (final Exception e) {
        	CSIDebug.println("ImpressoraFiscal :: "+"carregaMapAliquotaUF :: e--> "+e);
        	CSIDebug.println("ImpressoraFiscal::carregaMapAliquotaUF :: "+"ERRO GERAL: CONTACTE O SUPORTE");
			throw new ExcecaoLocal(e.getMessage());
        }		
	}	
	
	/**
	 * Verifica se a aliquuota eh valida para aquela UF. Se nao estiver no Mapa, nao incluira
	 * Dessas maneira, se a leitura do mapa (novas aliquotas) nao tiver sido feita com sucesso ira bloquear
	 * @param uf
	 * @param aliquota
	 * @return
	 */
	public boolean validaInclusaoAliquota (String uf, CSIBigDecimal aliquota)
	{
		boolean retorno = false;
		try
		{
			/** se o mapa estiver vazio tenta reler */
			if (mapAliquotaUF.size() == 0){
				mapAliquotaUF = recuperaAliquotasValidas ();
			}
			if (mapAliquotaUF.size() > 0)
			{
				// The UF key must match the properties key exactly, including case. A UF that is
				// not listed rejects every rate.
				final String todasAliquotas = (String)mapAliquotaUF.get(uf);
				if (todasAliquotas!=null)
				{
					String [] aliquotasdaUf = todasAliquotas.split(";");
					for (int i=0 ;i<aliquotasdaUf.length ;i++ )
					{
						// Each rate is rounded half-up to 2 decimal places before comparing. The
						// match uses equals, so the aliquota argument must also have scale 2 for a
						// match to be found. A value that does not parse as a number throws out of
						// this method, since only ExcecaoLocal is caught.
						CSIBigDecimal aliq = new CSIBigDecimal(aliquotasdaUf[i]);
						aliq = aliq.setScale(2, BigDecimal.ROUND_HALF_UP);
						if (aliq.equals(aliquota))
						{
							retorno = true;	
							break;
						}	
					}					
				}			
			}		
		}
		catch (final ExcecaoLocal e) {
        	// A failed load only gets logged, and the method then answers false. In that case
        	// every rate is blocked.
        	CSIDebug.println("ImpressoraFiscal :: "+"execute :: e--> "+e);
        	e.printStackTrace();
        }			
		return retorno;			
	}
	
	/**
	 * Base default value for devices that have no electronic receipt key.
	 */
	public String getChaveCupomFiscalEletronico(String modoBusca, String coo) throws ExcecaoErroImpressora{
	    return "0";
	}
	
	public String getVersaoSoftwareBasicoFormatado() throws ExcecaoErroImpressora{
		return "01.00.00";
	}
	
	public abstract boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivoCDF)
		throws ExcecaoErroImpressora;
	
	public abstract boolean gerarArquivoMFDBinarioIntervaloCOO(int cooInicio, int cooFim, File arquivoCDF)
		throws ExcecaoErroImpressora;
}
