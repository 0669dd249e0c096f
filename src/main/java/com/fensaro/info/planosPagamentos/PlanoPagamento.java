package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.IntervaloDias;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoMacroAssociadaAComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.AcessoUsuario;
import com.fensaro.info.usuarios.ExcecaoFuncaoInvalida;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Vector;

public abstract class PlanoPagamento extends ObjetoCadastro implements IntDados
{
    private int            codigo;
    private String         nome;
    private int            peso;
    private boolean        habilitado;
    private CSIBigDecimal  valorMinimoUtilizacao;
    private CSIBigDecimal  valorMaximoUtilizacao;
    private int            tipoDesconto;
    private CSIBigDecimal  desconto;
    private int            tipoEncargo;
    private CSIBigDecimal  encargo;
    private Periodo        validade;
    private ConjuntoDiaDaSemana diasValidos;
    /**
     * This field is public, but it is also persisted, so writing it directly skips the dirty mark
     * that setIntervalosDiasMesValido performs.
     */
    public ConjuntoIntervaloDias intervalosDiasMesValido;
    private ConjuntoMacroAssociadaAComponente macros;
    /**
     * PERCENTUAL and VALOR are the only values accepted by setTipoDesconto and setTipoEncargo.
     */
    public final static int PERCENTUAL = 0;
    public final static int VALOR = 1;
    private static final String MENSAGEM1 = "PL29";
    public static final int PLANO_A_VISTA = 1;
    public static final int PLANO_A_PRAZO_ENCARGOS_EXTERNOS = 2;
    public static final int PLANO_NUMERO_PARCELAS_FIXAS = 3;
    public static final int PLANO_NUMERO_PARCELAS_VARIAVEIS = 4;
    public static final int PLANO_NUMERO_PARCELAS_FIXAS_POR_FATOR = 5;
    private CategoriaPlanosPagamentos linkCategoriaPlanoPagamento;
    private AcessibilidadePlano acessibilidade;
    private final static String VALOR_MAXIMO_INVALIDO = "ENOP43";
    private final static String VALOR_MINIMO_INVALIDO = "ENOP44";
    private final static String VALIDADE_INVALIDO = "PDV144";
    private final static String INTERVALO_INVALIDO = "PDV145";
    private final static String DIA_SEMANA_INVALIDO = "PDV146";
    private final static String PLANO_NAO_HABILITADO = "ENOP46";
    private final static String PLANO_NAO_HABIL_PROD = "ENOP53";    
    private final static String FUNCAO_INVALIDA = "PDV142";
    private final static String USUARIO_INVALIDO = "PDV143";
    private final static String FORMA_REC_INVALIDA = "PDV147";
    private ConjuntoString conjuntoDeLojas;
    private static final long serialVersionUID = 7341489544927990861L;    
    /**
     * The class name string must stay equal to this class's full name, because the persistent
     * field numbers are read through this ClassInfo.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.PlanoPagamento");

	/**
	 * Construtor da classe.
	 * @param nomePlano descricao atribuida ao novo plano
	 * @param codigoPlano - chave do novo plano para o caso de ser plano de pagamento padrao para PDV
	 * @exception ExcecaoNomeInvalido se o nome do plano eh invalido.
	 * @exception ExcecaoValorMaximoInvalido se o valor maximo do plano eh menor
	 * que o valor minimo.
	 * @exception ExcecaoValorMinimoInvalido se o valor minimo do plano eh maior
	 * que o Valor maximo.
	 */
	public PlanoPagamento(String nomePlano, int codigoPlano)
							throws ExcecaoNomeInvalido,
									ExcecaoValorMaximoInvalido,
									ExcecaoValorMinimoInvalido 
	{
	    super();
	    // The money fields are set to zero before inicializa runs, because its setters compare
	    // against these fields and would fail on null.
	    valorMinimoUtilizacao = CSIBigDecimal.getZero();
	    valorMaximoUtilizacao = CSIBigDecimal.getZero();
	    tipoDesconto = PERCENTUAL;
	    desconto = CSIBigDecimal.getZero();
	    tipoEncargo = PERCENTUAL;
	    encargo = CSIBigDecimal.getZero();
	    // The store set must exist before any insereLoja or getNumeroLojasAssociadas call. Both
	    // use it without a null check.
	    conjuntoDeLojas = new ConjuntoString();
		inicializa (nomePlano,codigoPlano);	    
		macros = new ConjuntoMacroAssociadaAComponente();
        // AcessibilidadePlano receives this plan, so it must be created after inicializa has given
        // the plan its name and code.
        acessibilidade = new AcessibilidadePlano(this);
	}
	/**
	 * Construtor da classe.
	 * @param nomePlano descricao atribuida ao novo plano
	 * @param codigoPlano - chave do novo plano para o caso de ser plano de pagamento padrao para PDV
	 * @param periodo periodo de validade do plano
	 * @exception ExcecaoNomeInvalido se o nome do plano eh invalido.
	 * @exception ExcecaoValorMaximoInvalido se o valor maximo do plano eh menor
	 * que o valor minimo.
	 * @exception ExcecaoValorMinimoInvalido se o valor minimo do plano eh maior
	 * que o Valor maximo.
	 */
	public PlanoPagamento(String nomePlano, int codigoPlano, Periodo periodo)
							throws ExcecaoNomeInvalido,
									ExcecaoValorMaximoInvalido,
									ExcecaoValorMinimoInvalido 
	{
		// The chained constructor already creates macros and acessibilidade. This constructor then
		// replaces both with fresh empty instances after setting the validity period.
		this (nomePlano, codigoPlano);
		setValidade(periodo);
		macros = new ConjuntoMacroAssociadaAComponente();
        acessibilidade = new AcessibilidadePlano(this);
	}
    
    
    public abstract PlanoPagamento backup();
	/**
	* Busca uma macro operacao atraves do nome do componente associado.
	* @param componente chave do componente associado a macro.
	* @return chave referente a macro procurada.
    **/

	public Chave buscaMacroOperacao (ChaveString componente) throws ExcecaoObjetoInexistente
	{
		// A negative ODIObjectState means the persistent fields have not been loaded yet, so the
		// object is fetched from the store before any field is read. Every field accessor in this
		// class repeats this guard.
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return macros.busca (componente).getMacroOp();
	}
	
	public Chave buscaMacroOperacao (String tipoComponente) throws ExcecaoObjetoInexistente
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return macros.busca (tipoComponente).getMacroOp();
	}
		
	/**
	 * Consulta os dias da semana validos para o inicio dos planos de pagto.
	 * @return Enumeration contendo o Conjunto de dias.
     */

	public Enumeration consultaDiaDaSemana ()
	{
		return getDiasValidos().elementos();
	}

	/**
	 * Consulta os itervalos de dias do mes validos para o inicio dos planos de pagto.
	 * @return Enumeration contendo o Conjunto de intervalo de dias.
     */
	public Enumeration consultaIntervalosDias ()
	{
		return getIntervalosDiasMesValido().elementos();
	}
	/**
	 * Consulta a chave de um tipo de macro operacao associada a um componente.
	 * @param componente chave do componente associado.
	 * @return verdadeiro ou falso dependendo da existencia ou nao de uma
	 * macro operacao para o componente.
	 */

	public boolean consultaMacroOperacao (ChaveString componente) 
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return macros.consulta (componente);
	}
	/**
	 * Consulta todas as macro operacoes associadas ao plano.
	 * @return Enumeration contendo todas as macro operacoes associadas.
	 * @see Enumeration
	 */

	public Enumeration consultaMacroOperacoes()
	{
		return getMacros().elementos();
	}
	/**
	 * Deleta um dia do conjunto de dias validos para o inicio dos planos de pagto.
	 * @param chaveDiaSemana chave do dia da semana a ser deletado.
	 * @exception ExcecaoObjetoInexistente se o objeto a ser apagado nao existir.
     */

	public void deletaDiaDaSemana (ChaveInteira chaveDiaSemana) throws ExcecaoObjetoInexistente
	{
		getDiasValidos().deleta (chaveDiaSemana);
	}

	/**
	 * Deleta um intervalo do conjunto de intervalos de dias validos para o inicio dos planos de pagto.
	 * @param  codigo chave do intervalo de dias a ser deletado.
	 * @exception ExcecaoObjetoInexistente se o objeto a ser apagado nao existir.
     */
  
	public void deletaIntervalosDias (ChaveString codigo) throws ExcecaoObjetoInexistente
	{
		getIntervalosDiasMesValido().deleta (codigo);
	}
	/**
	  * Calcula o desconto sobre uma valor informado de acordo com figuracao do plano.
	  * @param valor valor sobre o qual sera calculado o desconto.
	  * @return valor do desconto.
	  */	
	
	public CSIBigDecimal descontoCalculado(CSIBigDecimal valor)
	{
		// This starts from the raw discount, so a tipoDesconto that is neither PERCENTUAL nor
		// VALOR returns the stored discount unchanged. setTipoDesconto only accepts those two
		// values.
		CSIBigDecimal resultado = getDesconto();
		if (getTipoDesconto() == PERCENTUAL)
			resultado = valor.multiply(getDesconto()).movePointLeft(2).setScale(4, BigDecimal.ROUND_HALF_UP);
		else if (getTipoDesconto() == VALOR)
			resultado = getDesconto().setScale(2, BigDecimal.ROUND_HALF_UP);
		return resultado;
	}
	
	/**
	  * Calcula o desconto sobre uma valor informado de acordo com figuracao do plano.
	  * @param valor valor sobre o qual sera calculado o desconto.
	  * @return valor do desconto.
	  */	
	
	public CSIBigDecimal descontoCalculado(CSIBigDecimal valor, Moeda moeda)
	{
		CSIBigDecimal resultado = getDesconto();
		if (getTipoDesconto() == PERCENTUAL)
			resultado = valor.multiply(getDesconto()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
		else if (getTipoDesconto() == VALOR)
			resultado = moeda.converte(getDesconto().setScale (2, BigDecimal.ROUND_HALF_UP));
		return resultado;
	}
	/**
		  * Calcula o encargo sobre uma valor informado de acordo com figuracao do plano.
		  * @param valor valor sobre o qual sera calculado o encargo.
		  * @return valor do encargo.
		  */	

	public CSIBigDecimal encargoCalculado(CSIBigDecimal valor)
	{
		CSIBigDecimal resultado = getEncargo();
		// Calcula sobre o valor informado
		if (getTipoEncargo() == PlanoPagamento.PERCENTUAL)
			resultado = valor.multiply(getEncargo()).movePointLeft(2).setScale (4, BigDecimal.ROUND_HALF_UP);
		else if (getTipoEncargo() == PlanoPagamento.VALOR)
			resultado = getEncargo().setScale (2, BigDecimal.ROUND_HALF_UP);
		return resultado;
	}
	
	/**
		  * Calcula o encargo sobre uma valor informado de acordo com figuracao do plano.
		  * @param valor valor sobre o qual sera calculado o encargo.
		  * @return valor do encargo.
		  */	

	public CSIBigDecimal encargoCalculado(CSIBigDecimal valor, Moeda moeda)
	{
		CSIBigDecimal resultado = getEncargo();
		// Calcula sobre o valor informado
		if (getTipoEncargo() == PlanoPagamento.PERCENTUAL)
			resultado = valor.multiply(getEncargo()).movePointLeft(2).setScale (4, BigDecimal.ROUND_HALF_UP);
		else if (getTipoEncargo() == PlanoPagamento.VALOR)
			resultado = moeda.converte(getEncargo().setScale (2, BigDecimal.ROUND_HALF_UP));
		return resultado;
	}

	/**
	  * Compara o plano atual com um informado
	  * @param obj plano para comparacao
	  * @return verdadeiro ou falso se os planos forem iguais.
	  */

	public boolean equals (Object obj)
	{
		// Equality covers name, code, discount, charge, their types, weight, flag, days,
		// intervals, validity and limits. It does not cover macros, accessibility, stores or the
		// category link.
		if (!(obj instanceof PlanoPagamento)) return false;
		
		PlanoPagamento p = (PlanoPagamento)obj;
		
		// Procedimentos.compara is used for every field, so null-valued fields such as validade
		// are compared through it rather than with equals directly.
		return (Procedimentos.compara (getNome(),p.getNome())) &&
			(Procedimentos.compara (getCodigo(),p.getCodigo())) &&
			(Procedimentos.compara (getDesconto(),p.getDesconto())) &&
			(Procedimentos.compara (getDiasValidos(),p.getDiasValidos())) &&
			(Procedimentos.compara (getEncargo(),p.getEncargo())) &&
			(Procedimentos.compara (getHabilitado(),p.getHabilitado())) &&
			(Procedimentos.compara (getIntervalosDiasMesValido(),p.getIntervalosDiasMesValido())) &&
			(Procedimentos.compara (getPeso(),p.getPeso())) &&
			(Procedimentos.compara (getTipoDesconto(),p.getTipoDesconto())) &&
			(Procedimentos.compara (getTipoEncargo(),p.getTipoEncargo())) &&
			(Procedimentos.compara (getValidade(),p.getValidade())) &&
			(Procedimentos.compara (getValorMaximoUtilizacao(),p.getValorMaximoUtilizacao())) &&
			(Procedimentos.compara (getValorMinimoUtilizacao(),p.getValorMinimoUtilizacao()));
	}
		
	/**
	 * Deleta uma macro operacao atraves do nome do componente associado.
	 * @param componente chave do componente associado a macro.
	 */
	public void excluiMacroOperacao (ChaveString componente) throws ExcecaoObjetoInexistente 
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		macros.exclui (componente);
	}

	/**
	 * Informa atraves da chave se o dia da semana existe.
	 * @param chaveDiaSemana chave do dia pesquisado.
	 * @return verdadeiro ou falso dependendo do dia existir ou nao.
	 */
	public boolean existeDiaDaSemana (int chaveDiaSemana)
	{
		return getDiasValidos().consulta (new ChaveInteira(chaveDiaSemana));
	}
	/**
	* Informa se a forma existe para o plano.
	* @param codigoForma codigo da forma de recebimento a ser procurada.
	* @return indica se a forma eh valida para o plano.
	*/
	public abstract boolean existeFormaRecebimento(int codigoForma);

	/**
	 * Informa atraves da chave se o intervalo de dias existe.
	 * @param codigo chave do intervalo de dias pesquisado.
	 * @return verdadeiro ou falso dependendo do intervalo de dias existir ou nao.
	 */


	public boolean existeIntervalosDias (String codigo)
	{
		return getIntervalosDiasMesValido().consulta (new ChaveString (codigo));
	}
	public boolean existeLayout(ChaveString chaveLayout)
	{
		return false;
	}
	/**
	 * Retorna as informacoes sobre o acesso ao plano.
	 * @return objeto contendo informacoes sobre o acesso ao plano.
	 */

	public AcessibilidadePlano getAcessibilidade()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return acessibilidade;
	}
	
	public Chave getChave ()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return new ChaveInteira (codigo);
	}
	
	public String getChavesFuncoes()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
	    // The result starts with a separator, for example "-A-B" for two entries. With no
	    // accessibility or no roles it is an empty string.
	    String chaves ="";
	    if (this.acessibilidade != null)
	    {
    	    if (this.acessibilidade.consultaFuncoes() != null)
    	    {
    	        Enumeration enumeration = this.acessibilidade.consultaFuncoes();
    	        while (enumeration.hasMoreElements())
    	            chaves = chaves+ "-"+((AcessoFuncao)enumeration.nextElement()).getChaveString();	            
    	    }
	    }
	    
	    return chaves;	    
	}	


	public String getChaveString()
	{
		return getChave ().toString();
	}
	
	public String getChavesUsuarios()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
	    String chaves ="";
	    // Unlike getChavesFuncoes, this does not check acessibilidade for null before using it.
	    if (this.acessibilidade.consultaUsuarios() != null)
	    {
	        Enumeration enumeration = this.acessibilidade.consultaUsuarios();
	        while (enumeration.hasMoreElements())
	            chaves = chaves+ "-"+((AcessoUsuario)enumeration.nextElement()).getChaveString();	            
	    }
	    return chaves;	    
	}	

	/**
	 * Obtem o valor do codigo atribuido ao plano de pagamento para o caso de
	 * este ser o plano padrao do PDV.
	 * @return valor do codigo do plano.
	 */

	public int getCodigo ()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return codigo;
	}
    protected DadosPlanoPagamento getDadosComuns(DadosPlanoPagamento p)
    {
		if (p != null)
		{						
			String[] lojas = null;
			// vetor de lojas ja buscado no banco
			String[] lojasBuscadas = null;
            // The name is only copied when it is set, so p keeps its previous name otherwise.
            if (getNome() != null)
            {                			
				DadoString dadoString = new DadoString();
				CSIDebug.println ("\tDescricao do plano: " + this.getNome(), 3);
				dadoString.setValor(this.getNome());
				p.setNome(dadoString);
            }
			DadoCSIBigDecimal dadoBigDecimal = new DadoCSIBigDecimal();
			CSIDebug.println ("\tDesconto: " + this.getDesconto(), 3);
			dadoBigDecimal.setValor(this.getDesconto());
			p.setDesconto(dadoBigDecimal);
			DadoInt dadoInt = new DadoInt();
			CSIDebug.println ("\tTipo do Desconto: " + this.getTipoDesconto(), 3);
			dadoInt.setValor(this.getTipoDesconto());
			p.setTipoDesconto(dadoInt);
			DadoCSIBigDecimal dadoBigDecimalE = new DadoCSIBigDecimal();
			CSIDebug.println ("\tEncargo: " + this.getEncargo(), 8);
			dadoBigDecimalE.setValor(this.getEncargo());
			p.setEncargo(dadoBigDecimalE);
			DadoInt dadoIntE = new DadoInt();
			CSIDebug.println ("\tTipo de Encargo: " + this.getTipoEncargo(), 8);
			dadoIntE.setValor(this.getTipoEncargo());
			p.setTipoEncargo(dadoIntE);
			DadoInt dadoIntPeso = new DadoInt();
			CSIDebug.println ("\tPeso: " + this.getPeso(), 8);
			dadoIntPeso.setValor(this.getPeso());
			p.setPeso(dadoIntPeso);
			DadoCSIBigDecimal dadoBigDecimalVmin = new DadoCSIBigDecimal();
			CSIDebug.println ("\tValor minimo: " + this.getValorMinimoUtilizacao(), 8);
			dadoBigDecimalVmin.setValor(this.getValorMinimoUtilizacao());
			p.setValorMinimoUtilizacao(dadoBigDecimalVmin);
			DadoCSIBigDecimal dadoBigDecimalVmax = new DadoCSIBigDecimal();
			CSIDebug.println ("\tValor maximo: " + this.getValorMaximoUtilizacao(), 8);
			dadoBigDecimalVmax.setValor(this.getValorMaximoUtilizacao());
			p.setValorMaximoUtilizacao(dadoBigDecimalVmax);
			
			CSIDebug.println("\tVou pegar macros " + getValorMaximoUtilizacao(),8);
			DadoVetor amacro = new  DadoVetor();
			Vector vmacro = new Vector();
			Enumeration emacro = getMacros().elementos();
			while (emacro.hasMoreElements())
			{				
				DadoOpcaoVetorStringDuplo dmacro = new DadoOpcaoVetorStringDuplo();
				MacroAssociadaAComponente macro = (MacroAssociadaAComponente)emacro.nextElement();
				dmacro.setCodigo(macro.getChaveString());
				dmacro.setDescricao(macro.getMacroOp().toString());
				// The component id is set twice on the same object, so the second call has no
				// further effect.
				dmacro.setValor (macro.getIdfComponente());
				dmacro.setValor2(macro.getMacroOp().toString());
				CSIDebug.println("\tIdfComponente: "+macro.getIdfComponente(),8);
				dmacro.setValor (macro.getIdfComponente());
				vmacro.addElement(dmacro);
			}
			
			amacro.setValor(vmacro);
			p.setMacroOperacoes(amacro);
			DadoBoolean hab = new DadoBoolean();
			CSIDebug.println("\thabilitado: " + this.getHabilitado(),8);
			hab.setValor(this.getHabilitado());
			p.setHabilitado(hab);						
			CSIDebug.println("\tVou pegar conjunto intervalo dias",8);
			
			
			if(this.getIntervalosDiasMesValido()!=null)
			{
				DadoVetor cid = new DadoVetor();
				Vector vcid = new Vector();
				Enumeration ecid = this.getIntervalosDiasMesValido().elementos();						
				while (ecid.hasMoreElements())
				{
					DadoOpcaoVetorIntervaloDias dOpcaoVetorDiaMes = new DadoOpcaoVetorIntervaloDias();
					IntervaloDias intervalo = (IntervaloDias) ecid.nextElement();
					dOpcaoVetorDiaMes.setValor(intervalo);
					vcid.addElement(dOpcaoVetorDiaMes);			
				}
				cid.setValor(vcid);
				p.setIntervalosDiasMesValido(cid);				
			}
			CSIDebug.println("\tVou pegar conjunto dias da semana",8);
			
			if(this.getDiasValidos()!=null)
			{
				DadoVetor cds = new DadoVetor();
				Vector vcds = new Vector();
				Enumeration ecds = this.getDiasValidos().elementos();					
				while (ecds.hasMoreElements())
				{
					DadoOpcaoVetorDiaDaSemana dOpcaoVetorDia = new DadoOpcaoVetorDiaDaSemana() ;
					DiaDaSemana dia = (DiaDaSemana)ecds.nextElement();
					dOpcaoVetorDia.setValor(dia);
					vcds.addElement(dOpcaoVetorDia);			
				}
				cds.setValor(vcds);
				p.setDiasValidos(cds);
			}
			DadoPeriodo per = new DadoPeriodo();
			CSIDebug.println ("\tValidade: " + this.getValidade(), 8);
			per.setValor(this.getValidade());
			p.setValidade(per);
			p.setNumeroVersao(this.getNumeroVersao());
			CSIDebug.println("\tvou pegar a acessibilidade",2);
			

			if (this.getAcessibilidade() != null) {
				CSIDebug.println("\ta acessibilidade nao e nula",2);
				p.setAcessibilidade(new DadoAcessibilidadePlano());
				DadoVetor amerc = new DadoVetor();
				Vector vmerc = new Vector();
				Enumeration emerc = this.getAcessibilidade().consultaMercadologicos();
				while (emerc.hasMoreElements())
				{
					DadoOpcaoVetorAcesso dmerc = new DadoOpcaoVetorAcesso();
					AcessoMercadologico am = (AcessoMercadologico)emerc.nextElement();
					dmerc.setCodigo (am.getMercadologico().getChaveString());
					dmerc.setDescricao (am.getMercadologico().getDescricaoCompacta());
					dmerc.setAcesso (am.getAcesso());
					vmerc.addElement (dmerc);
				}
				amerc.setValor(vmerc);
				p.getAcessibilidade().setMercadologicos(amerc);						
				p.getAcessibilidade().setTodosMercadologicos(this.getAcessibilidade().isTodosMercadologicos());
			
									
				DadoVetor aprod = new DadoVetor();
				Vector vprod = new Vector();
				Enumeration eprod = this.getAcessibilidade().consultaProdutos();
				
				while (eprod.hasMoreElements())
				{
					DadoOpcaoVetorAcesso dprod = new DadoOpcaoVetorAcesso();
					AcessoProduto ap = (AcessoProduto)eprod.nextElement();
					
					// A product code is split before its last character and shown with a dash, so
					// "12345" becomes "1234-5". An empty code would make substring throw.
					int tamanho = ap.getCodProduto().length();
					String cod = ap.getCodProduto().substring(0,tamanho-1);
					String dig = ap.getCodProduto().substring(tamanho-1);	
					dprod.setCodigo (cod+ "-" +dig);
					
					dprod.setDescricao (ap.getDescProduto());
					dprod.setAcesso (ap.getAcesso());
					vprod.addElement (dprod);
				}
				aprod.setValor(vprod);
				p.getAcessibilidade().setProdutos(aprod);
				p.getAcessibilidade().setTodosProdutos(this.getAcessibilidade().isTodosProdutos());
				
				
		
				DadoVetor afunc = new DadoVetor();
				Vector vfunc = new Vector();
				Enumeration efunc = this.getAcessibilidade().consultaFuncoes();				
				while (efunc.hasMoreElements())
				{
					DadoOpcaoVetorAcesso dfunc = new DadoOpcaoVetorAcesso();
					AcessoFuncao af = (AcessoFuncao)efunc.nextElement();
					dfunc.setCodigo (af.getFuncao().getChaveString());
					dfunc.setDescricao (af.getFuncao().getDescricao());
					dfunc.setAcesso (af.getAcesso());
					vfunc.addElement(dfunc);
				}
				afunc.setValor(vfunc);
				p.getAcessibilidade().setFuncoes (afunc);	
				
					
				p.getAcessibilidade().setTodasFuncoes (this.getAcessibilidade().isTodasFuncoes());		
				DadoVetor auser = new DadoVetor();
				Vector vuser = new Vector();
				Enumeration euser =  this.getAcessibilidade().consultaUsuarios();
				
				while (euser.hasMoreElements())
				{
					DadoOpcaoVetorAcesso duser = new DadoOpcaoVetorAcesso();
					AcessoUsuario au = (AcessoUsuario)euser.nextElement();
					duser.setCodigo (au.getUsuario().getCodigo());
					duser.setDescricao (au.getUsuario().getNome());
					// Every user and store entry is marked "inclusao", so the receiver treats the
					// lists as additions.
					duser.setTipoOperacao ("inclusao");
					duser.setAcesso (au.getAcesso());
					vuser.addElement(duser);					
				}
				auser.setValor(vuser);
				p.getAcessibilidade().setUsuarios(auser);	
				p.getAcessibilidade().setTodosUsuarios (this.getAcessibilidade().isTodosUsuarios());
			}
			CSIDebug.println("\tok",2);				
			CSIDebug.println("\tsetando a data de ultima alteracao",2);
			
			DadoData dadoData = new DadoData();
			if(this.getDataUltimaAlteracao()!=null)
			{
				dadoData.setValor(this.getDataUltimaAlteracao());
				p.setDataUltimaAlteracao(dadoData);
			}
			DadoData dadoData2 = new DadoData();
			if(this.getDataInicioValidade()!=null)
			{
				dadoData2.setValor(this.getDataInicioValidade());						
				p.setDataInicioValidade(dadoData2);
			}

			DadoInt dadoCodigo = new DadoInt();
			dadoCodigo.setValor(this.getCodigo());						
			p.setCodigo(dadoCodigo);
			
			CSIDebug.println("#### PlanoPagamento.getDados() ##FIM##",1);

			// getCodigoLojas returns null, not an empty array, when no stores are linked. That is
			// why the null check below is needed, and an empty vector is still set on p.
			lojas = getCodigoLojas();
			DadoVetor dadoVetor = new DadoVetor();
			Vector vector = new Vector();
			if(lojas!=null)
			{
				for(int i=0; i<lojas.length;i++)
				{
					DadoOpcaoVetor dadoOpcao = new DadoOpcaoVetor();
					dadoOpcao.setTipoOperacao("inclusao");
					// The store array is fetched only once: after the first pass lojasBuscadas
					// refers to the same array, so the test fails from then on.
					if (lojas != lojasBuscadas)
					{
						ObjectStore.fetch(lojas);
						lojasBuscadas = lojas;
					}
					dadoOpcao.setCodigo(lojas[i]);
					vector.add(dadoOpcao);
				}
			}
			dadoVetor.setValor(vector);
			p.setLojas(dadoVetor);
		}
		// When p is null it is returned as is, with nothing filled.
		return p;
    }

	/**
	 * Obtem o valor do desconto a ser dado pelo plano.
	 * Valor pode ser um percentual.
	 * @return CSIBigDecimal valor do desconto
	 */

	public CSIBigDecimal getDesconto()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return desconto;
	}
	
	/**
	 * Obtem o conjunto de dias validos para o plano.
	 * @return Conjunto com os dias validos para informado.
	 */

	public ConjuntoDiaDaSemana getDiasValidos()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return diasValidos;
	}

	/**
	 * Obtem o valor do encargo a ser dado pelo plano.
	 * Valor pode ser um percentual.
	 * @return CSIBigDecimal valor do encargo.
	 */

	public CSIBigDecimal getEncargo()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return encargo;
	}
	
	public static String getErro (ExcecaoPlanoPagamentoInvalido e)
	{
		String erro = "";
		if (e.getExcecao() != null)
		{
			try
			{
				// The wrapped exception is thrown again so that its type can be matched by the
				// catch clauses below, each mapped to a message code. When no wrapped exception is
				// present, the result is an empty string.
				throw e.getExcecao();
			}
			catch (ExcecaoValorMinimoInvalido val)
			{
				erro = VALOR_MINIMO_INVALIDO;
			}
			catch (ExcecaoValorMaximoInvalido val)
			{
				erro = VALOR_MAXIMO_INVALIDO;
			}
			catch (ExcecaoFuncaoInvalida fun)
			{
				erro = FUNCAO_INVALIDA;
			}
			catch (ExcecaoUsuarioInvalido freq)
			{
				erro = USUARIO_INVALIDO;
			}
			catch (ExcecaoPlanoNaoHabilitado nhab)
			{
				erro = PLANO_NAO_HABILITADO;
			}
			catch (ExcecaoDiaSemanaInvalido dia)
			{
				erro = DIA_SEMANA_INVALIDO;
			}
			catch (ExcecaoValidadeInvalida val)
			{
				erro = VALIDADE_INVALIDO;
			}
			catch (ExcecaoIntervaloDiasInvalido inter)
			{
				erro = INTERVALO_INVALIDO;
			}
            
            catch (ExcecaoFormasRecebimentoInvalida form)
            {
                erro = FORMA_REC_INVALIDA;
            }

			catch (ExcecaoPlanoNaoHabilProd nhab)
			{
				erro = PLANO_NAO_HABIL_PROD;
			}

			catch (ExcecaoLocal ex)
			{
				erro = "";
			}
		}
		return erro;
	}

	/**
	 * Retorna o status do plano com relacao a habilitacao.
	 * true = Habilitado.
	 * false = Nao habilitado
	 * @return valor do status atribuido ao plano.
	 */
	public boolean getHabilitado()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return habilitado;
	}
	
	/**
	 * Obtem o conjunto de dias validos para o plano.
	 * @return a lista de intervalos de dias validos para o plano.
	 */

	public ConjuntoIntervaloDias getIntervalosDiasMesValido()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return intervalosDiasMesValido;
	}
	
	/**
	 * Obtem o link para o registro da categoria.
	 * @return link referente ao registro da categoria.
	 */

	public CategoriaPlanosPagamentos getLinkCategoriaPlanoPagamento() {
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return linkCategoriaPlanoPagamento;
	}

	
	/**
	* Retorna todas as macro operacoes atribuidas ao plano.
	* @return conjunto com todas as macro operacoes atribuidas ao plano.
	*/
	public ConjuntoMacroAssociadaAComponente getMacros ()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return macros;
	}

	/**
	 * Obtem o nome atribuido ao plano.
	 * @return nome dado ao plano.
	 */

	public String getNome()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return nome;
	}

	/**
	 * Obtem o peso atribuido ao plano.
	 * @return peso dado ao plano.
	 */

	public int getPeso()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return peso;
	}
	
	/**
	 * Obtem o valor do peso dado ao plano.
	 * @return String com o peso do plano.
	 */

	public String getPesoString()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return ""+peso;
	}
	public abstract int getTipo();
	/**
	 * Obtem o tipo de figurar sobre o valor informado o desconto.
	 * Valor pode ser um percentual ou um valor.
     * @return inteiro indicador da figuracao do desconto.
	 */

	public int getTipoDesconto()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return tipoDesconto;
	}
	
	/**
	 * Obtem o tipo de figurar sobre o valor informado o encargo.
	 * Valor pode ser um percentual ou um valor.
     * @return inteiro indicador da figuracao do encargo.
	 */

	public int getTipoEncargo()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return tipoEncargo;
	}
	
	/**
	 * Obtem o periodo de validade do plano.
	 * @return periodo de validade.
	 */

	public Periodo getValidade()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return validade;
	}
	
	/**
	 * Retorna o valor maximo ate o qual o plano pode ser utilizado.
	 * @return CSIBigDecimal contendo o valor maximo.
	 */

	public CSIBigDecimal getValorMaximoUtilizacao()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return valorMaximoUtilizacao;
	}

	/**
	 * Retorna o valor minimo a partir do qual o plano pode ser utilizado.
	 * @return CSIBigDecimal contendo o valor minimo.
	 */

	public CSIBigDecimal getValorMinimoUtilizacao()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return valorMinimoUtilizacao;
	}
	
	/**
	 * Inclui um dia ao conjunto de dias validos para o inicio dos planos de pagto.
	 * @param diaDaSemana objeto contendo a informacao sobre o dia a ser inserido.
	 * @exception ExcecaoObjetoJaExistente caso o objeto ja exista
     */

	public void incluiDiaDaSemana (DiaDaSemana diaDaSemana) throws ExcecaoObjetoJaExistente
	{
		getDiasValidos().inclui(diaDaSemana);
	}

	/**
	 * Inclui um intervalo de dias ao conjunto de intervalo de dias validos para o inicio dos planos de pagto.
	 * @param intervalo objeto contendo a informacao sobre o intervalo de dias a ser inserido.
	 * @exception ExcecaoObjetoJaExistente caso o objeto ja exista
      */

	public void incluiIntervalosDias (IntervaloDias intervalo) throws ExcecaoObjetoJaExistente
	{
		getIntervalosDiasMesValido().inclui (intervalo);
	}
	
	/**
	 * Inclui uma macro operacao ao consunto as mesmas associadas ao plano. 
	 * @param macro chave da macro a ser associada.
	 * @param componente nome do componente ao qual a macro sera associada.
	 */

	public void incluiMacroOperacao (Chave macro, String componente) throws ExcecaoObjetoJaExistente, ExcecaoDadoInvalido
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		MacroAssociadaAComponente macroComponente = new MacroAssociadaAComponente (macro,componente);
		macros.inclui (macroComponente);
	}

	/**
	 * Inicializa o plano com os parametros padrao.
	 * @param nomePlano Descricao atribuida ao plano
	 * @param codigoPlano codigo atribuido para o caso de esse plano ser o default do PDV
	 * @exception ExcecaoValorMaximoInvalido se o valor maximo do plano eh menor
	 * que o valor minimo.
	 * @exception ExcecaoValorMinimoInvalido se o valor minimo do plano eh maior
	 * que o Valor maximo.
	  */

	private void inicializa(String nomePlano, int codigoPlano)
			throws  ExcecaoNomeInvalido,
					ExcecaoValorMaximoInvalido,
					ExcecaoValorMinimoInvalido 
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		setNome (nomePlano);
		setCodigo (codigoPlano);
		setHabilitado (true);
		// The minimum is set before the maximum. At this point the maximum is still the zero from
		// the constructor, and 0 is not greater than 0, so this passes. Setting the maximum first
		// would also work, but the fields must not be null when either setter runs.
		setValorMinimoUtilizacao (new CSIBigDecimal("0"));
		// The default upper limit is 999999999, so a new plan accepts any value from 0 up to that
		// limit.
		setValorMaximoUtilizacao (new CSIBigDecimal("999999999"));
		setDesconto (new CSIBigDecimal ("0"));
		setPeso (0);
		setEncargo (new CSIBigDecimal ("0"));
		// Both constants are valid types, so these catches cannot be reached. They exist only
		// because the setters declare checked exceptions.
		try
		{
		    setTipoDesconto(PERCENTUAL);	
		    // The constructor sets tipoEncargo to PERCENTUAL first, and this line overrides it to
		    // VALOR. A new plan therefore starts with a percentage discount and a fixed-amount
		    // charge, both zero.
		    setTipoEncargo (VALOR);	            
		}
		catch (ExcecaoTipoDescontoInvalido e1)
		{
			System.out.println ("Impossível de ocorrer erro!");
		}
		catch (ExcecaoTipoEncargoInvalido e2)
		{
			System.out.println ("Impossível de ocorrer erro!");
		}
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		this.diasValidos = new ConjuntoDiaDaSemana();
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		this.intervalosDiasMesValido = new ConjuntoIntervaloDias();
	}
	
	public static void main(String[] args) {
	}

	/**
	  * Verifica se o plano eh valido para o uso em relacao aos parametros informados.
	  * @param valor valor a ser processado pelo plano.
	  * @exception ExcecaoPlanoPagamentoInvalido caso o plano nao possa ser utilizado.
	  */

	public void podeProcessar (CSIBigDecimal valor, Data dMov, Funcao funcao, Usuario usuario) throws ExcecaoPlanoPagamentoInvalido
	{
		CSIDebug.println ("PlanoPagamento :: podeProcessar > dMov = " + dMov, 3);
		CSIDebug.println("PlanoPagamento::podeProcessar() -> VOU VERIFICAR OS EXCESSOS...");
		// The checks run in a fixed order: limits, role, user, enabled flag, weekday, validity,
		// day ranges. The first failure decides which wrapped exception, and so which getErro
		// code, the caller sees.
		if (valor.greater (getValorMaximoUtilizacao()))
		{
			CSIDebug.println("PlanoPagamento::podeProcessar() -> VAL MAX EXCEDIDO!!");
			throw new ExcecaoPlanoPagamentoInvalido (new ExcecaoValorMaximoInvalido());
		}
		if (valor.lesser (getValorMinimoUtilizacao()))
		{
			CSIDebug.println("PlanoPagamento::podeProcessar() -> ABAIXO VAL MINIMO!!");
			throw new ExcecaoPlanoPagamentoInvalido (new ExcecaoValorMinimoInvalido());
		}
		if (!getAcessibilidade().temAcessoFuncao(funcao))
		{
			CSIDebug.println ("PlanoPagamento->podeProcessar(): funcao "+funcao.getDescricao()+" nao tem acesso");
			throw new ExcecaoPlanoPagamentoInvalido (new ExcecaoFuncaoInvalida (MENSAGEM1));
		}
		if (!getAcessibilidade().temAcessoUsuario(usuario))
		{
			CSIDebug.println("PlanoPagamento::podeProcessar() -> USUARIO NAO HABILITADO!!");
			throw new ExcecaoPlanoPagamentoInvalido (new ExcecaoUsuarioInvalido());
		}
	
		if (!getHabilitado())
		{
			CSIDebug.println("PlanoPagamento::podeProcessar() -> PLAN NAO HABILITADO!!");
			throw new ExcecaoPlanoPagamentoInvalido (new ExcecaoPlanoNaoHabilitado());
		}

		// An empty weekday set means no weekday restriction.
		if (!getDiasValidos().vazio())
		{
			if (!existeDiaDaSemana(dMov.getDiaDaSemana().getCodigo()))
			{
				CSIDebug.println("PlanoPagamento::podeProcessar() -> DIAS INVALIDOS!!");
				throw new ExcecaoPlanoPagamentoInvalido (new ExcecaoDiaSemanaInvalido());
			}
		}
		// A plan without a validity period is not restricted by date.
		if (getValidade() != null)
		{
			if (dMov.depoisSemHora(getValidade().getInicio()) ||
				dMov.antesSemHora(getValidade().getFim()))
				{
					CSIDebug.println ("PlanoPagamento :: podeProcessar > .getValidade().getInicio() = " + getValidade().getInicio(), 3);
					CSIDebug.println ("PlanoPagamento :: podeProcessar > getValidade().getFim() = " + getValidade().getFim(), 3);
					CSIDebug.println("PlanoPagamento::podeProcessar() -> VALIDADE INVALIDA!!");
					throw new ExcecaoPlanoPagamentoInvalido (new ExcecaoValidadeInvalida());
				}

			
		}
		
		// An empty interval set means any day of the month is accepted. Otherwise the day must
		// fall inside at least one interval, with both ends included. For example, day 10 passes
		// the interval 5 to 10.
		if (!getIntervalosDiasMesValido().vazio())
		{
			Enumeration enumeration = consultaIntervalosDias();
			IntervaloDias inter;
			boolean dentro= false;
			// The loop stops at the first matching interval.
			while (enumeration.hasMoreElements() && !dentro)
			{
				inter = (IntervaloDias)enumeration.nextElement();
				CSIDebug.println("PlanoPagamento::podeProcessar() -> DIA INICIO: "+inter.getDiaInicio());
				CSIDebug.println("PlanoPagamento::podeProcessar() -> DIA INICIO: "+inter.getDiaFim());
				CSIDebug.println("PlanoPagamento::podeProcessar() -> DIA MOV: "+dMov.getDia());
				if (dMov.getDia() >= inter.getDiaInicio() && dMov.getDia() <= inter.getDiaFim())
					dentro = true;
			}
			if (!dentro)
				throw new ExcecaoPlanoPagamentoInvalido(new ExcecaoIntervaloDiasInvalido());
		}							

	}
	
	/**
	  * Verifica se o plano eh valido para o uso em relacao aos parametros informados
	  * e se a forma de recebimento eh aceita pelo plano.
	  * @param valor valor a ser processado pelo plano.
	  * @exception ExcecaoPlanoPagamentoInvalido caso o plano nao possa ser utilizado.
	  */

	public void podeProcessarNaForma (CSIBigDecimal valor, Data dMov, Funcao funcao, FormasRecebimento forma, Usuario usuario) throws ExcecaoPlanoPagamentoInvalido
	{
		try
		{
			CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> VOU VERIFICAR SE PODE PROCESSAR...");
			// The general checks run first, so a plan that fails them reports that reason, never
			// the payment-form error.
			podeProcessar (valor,dMov,funcao,usuario);
		}
		catch (ExcecaoPlanoPagamentoInvalido evi)
		{
			CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> PLANO INVALIDO!!");
			throw evi;
		}		
		CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> VOU VERIFICAR A FORMA...");
        // A null form is treated the same as a form the plan does not accept.
        if ((forma == null) || (!existeFormaRecebimento(forma.getCodigo())))
        {
            CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> FORMA INVALIDA!!");
            throw new ExcecaoPlanoPagamentoInvalido (new ExcecaoFormasRecebimentoInvalida());
        }
        else
        {
            CSIDebug.println("PlanoPagamento::podeProcessarNaForma() -> FORMA OK");
            return;
        }    		
	}
	/**
	 * Processa o valor de acordo com a figuracao contida no plano.
	 * @param valor valor sobre o qual sera calculado o encargo.
	 * @return CSIBigDecimal valor c/ figuracao do plano
	 */

	public CSIBigDecimal processaValor (CSIBigDecimal valor)
	{
		// The net value is the value plus the charge minus the discount, rounded to 2 places. For
		// example, 150.00 with a 2.00 VALOR charge and a 10% discount gives 150.00 + 2.00 -
		// 15.0000 = 137.00. The charge and discount are both worked out on the original value, not
		// on each other's result.
		return (valor.add (encargoCalculado(valor)).subtract (descontoCalculado(valor))).setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * Processa o valor de acordo com a figuracao contida no plano.
	 * @param valor valor sobre o qual sera calculado o encargo.
	 * @return CSIBigDecimal valor c/ figuracao do plano
	 */

	public CSIBigDecimal processaValor (CSIBigDecimal valor, Moeda moeda)
	{
		return (valor.add (encargoCalculado(valor, moeda)).subtract (descontoCalculado(valor, moeda))).setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * Processa o valor de acordo com a figuracao contida no plano.
	 * @param valor valor sobre o qual sera calculado o encargo.
	 * @return CSIBigDecimal valor c/ figuracao do plano
	 */

	public CSIBigDecimal processaValorBruto (CSIBigDecimal valor)
	{
		// This is the reverse of processaValor: the charge is subtracted and the discount added.
		// Both are still worked out on the value passed in. So with a PERCENTUAL charge or
		// discount, processaValorBruto(processaValor(x)) does not in general give x back.
		return (valor.subtract (encargoCalculado(valor)).add (descontoCalculado(valor))).setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * Processa o valor de acordo com a figuracao contida no plano.
	 * @param valor valor sobre o qual sera calculado o encargo.
	 * @return CSIBigDecimal valor bruto sem a figuracao do plano
	 */

	public CSIBigDecimal processaValorBruto (CSIBigDecimal valor, Moeda moeda)
	{
		return (valor.subtract (encargoCalculado(valor, moeda)).add (descontoCalculado(valor, moeda))).setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * Atribui o valor do codigo atribuido ao plano de pagamento para o caso de
	 * este ser o plano padrao do PDV.
	 * @param  cod codigo do plano.
	 */

	public void setCodigo (int cod)
	{
		// When bit 2 of ODIObjectState is set, the object is marked dirty before the field
		// changes, so the store writes the change back. Every setter keeps this order: mark first,
		// then assign.
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		this.codigo = cod;
	}

	/**
	 * Atribui o valor do desconto a ser dado pelo plano.
	 * Valor pode ser um percentual.
	 * @param novoDesconto valor do desconto
	 */

	public void setDesconto (CSIBigDecimal novoDesconto)
	{
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		// The discount is always stored at 2 places, so a percentage such as 12.345 becomes 12.35.
		this.desconto = novoDesconto.setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * Seta o conjunto de dias validos para o plano.
	  * @param dias Lista de dias validos.
	 */

	public void setDiasValidos(ConjuntoDiaDaSemana dias)
	{
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		this.diasValidos = dias;
	}

	/**
	 * Atribui o valor do encargo a ser dado pelo plano.
	 * Valor pode ser um percentual.
	 * @param novoEncargo valor do encargo.
	 */

	public void setEncargo (CSIBigDecimal novoEncargo)
	{
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		// The charge is stored at 2 places half-up, whether it is a percentage or an amount.
		this.encargo = novoEncargo.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Muda o status do plano com relacao a habilitacao.
	 * true = Habilitado.
	 * false = Nao habilitado.
	 * @param habilita valor do status atribuido ao plano.
	 */
	public void setHabilitado (boolean habilita)
	{
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		 this.habilitado = habilita;
	}
	
	/**
	 * Seta os intervalos de dias validos para o plano.
	  * @param intervalos Lista de intervalos de dias validos.
	 */

	public void setIntervalosDiasMesValido(ConjuntoIntervaloDias intervalos)
	{
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		this.intervalosDiasMesValido = intervalos;
	}
	
	/**
	 * Atribui o link para o registro da categoria.
	 * @param newLinkCategoriaPlanoPagamento link referente ao registro da categoria.
	 */

	public void setLinkCategoriaPlanoPagamento(CategoriaPlanosPagamentos newLinkCategoriaPlanoPagamento) {
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		this.linkCategoriaPlanoPagamento = newLinkCategoriaPlanoPagamento;
	}
	
	/**
	 * Atribui um nome ao plano.
	 * @param descricao nome atribuido ao plano.
	 * @exception ExcecaoNomeInvalido se o nome atribuido for invalido.
	 */

	public void setNome( String descricao )  throws ExcecaoNomeInvalido
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		// A null or empty name is rejected, but a blank name such as " " is accepted. The
		// single-argument-code constructor relies on this.
		if (descricao != null && (!descricao.equals("")))
		{
			if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
			this.nome = descricao;
		}
		else
			throw new ExcecaoNomeInvalido();
	}

	/**
	 * Muda o peso atribuido ao plano.
	 * @param novoPeso peso para o plano.
	 */
	public void setPeso (int novoPeso)
	{
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		this.peso = novoPeso;
	}
	
	/**
	 * Seta o tipo de figuracao do desconto. Valor pode ser um percentual ou um valor.
	 * @param tipo tipo figuracao do desconto.
	 * @exception ExcecaoTipoDescontoInvalido se o tipo for invalido.
	 */

	public void setTipoDesconto (int tipo) throws ExcecaoTipoDescontoInvalido
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		if (tipo == PERCENTUAL || tipo == VALOR)
		{
			if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
			this.tipoDesconto = tipo;
		}
		else
			throw new ExcecaoTipoDescontoInvalido();
	}

	/**
	 * Seta o tipo de figuracao do encargo. Valor pode ser um percentual ou um valor.
	 * @param tipo tipo figuracao do encargo.
	 * @exception ExcecaoTipoEncargoInvalido se o tipo for invalido.
	 */

	public void setTipoEncargo (int tipo) throws ExcecaoTipoEncargoInvalido
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		if (tipo == PERCENTUAL || tipo == VALOR)
		{
			if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
			this.tipoEncargo = tipo;
		}
		else
			throw new ExcecaoTipoEncargoInvalido();
	}
	
	/**
	 * Atribui o periodo de validade do plano.
	 * @param periodo de validade do plano.
	 */

	public void setValidade (Periodo periodo)
	{
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		this.validade = periodo;
	}
	
	/**
	 * Seta o valor maximo ate o qual o plano pode ser utilizado.
	 * @param valor contendo o valor maximo.
	 * @exception ExcecaoValorMaximoInvalido se o valor for menor que o valor minimo.
	 */

	public void setValorMaximoUtilizacao (CSIBigDecimal valor) throws ExcecaoValorMaximoInvalido
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		// The minimum and maximum check each other. When raising both limits, set the maximum
		// first; when lowering both, set the minimum first. In the wrong order the first call
		// throws.
		if (valor.lesser (this.valorMinimoUtilizacao))
			throw new ExcecaoValorMaximoInvalido();
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		// The limit is stored rounded to 2 places half-up. The comparison above uses the unrounded
		// argument.
		this.valorMaximoUtilizacao = (valor.setScale (2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Seta o valor minimo acima do qual o plano pode ser utilizado.
	 * @param valor contendo o valor minimo.
	 * @exception ExcecaoValorMinimoInvalido se o valor for maior que o valor maximo.
	 */

	public void setValorMinimoUtilizacao (CSIBigDecimal valor) throws ExcecaoValorMinimoInvalido
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		// A minimum equal to the maximum is allowed. Only a strictly greater minimum is rejected.
		if (valor.greater (this.valorMaximoUtilizacao))
			throw new ExcecaoValorMinimoInvalido();
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		this.valorMinimoUtilizacao = (valor.setScale(2, BigDecimal.ROUND_HALF_UP));
	}
	
	/**
	 * Informa se a funcao tem ou nao acesso ao plano de acordo com as autorizacoes.
	 * @param funcao funcao para a qual deseja uma informacao.
	 * @return true a funcao tem acesso e false nao tem acesso.
	 */

	public boolean temAcessoFuncao(Funcao funcao)
	{
		return getAcessibilidade().temAcessoFuncao(funcao);
	}
	
	/**
	 * Informa se o mercadologico tem acesso ao plano.
	 * @param mercadologico para o qual deseja-se saber o acesso.
	 * @return verdadeiro ou falso
	 */
	public boolean temAcessoMercadologico(Mercadologico mercadologico)
	{
		return getAcessibilidade().temAcessoMercadologico (mercadologico);
	}
	
	/**
	 * Informa se o produto tem acesso ao plano.
	 * @param produto para o qual deseja-se saber o acesso.
	 * @return verdadeiro ou falso
	 */
	public boolean temAcessoProduto(Produto produto)
	{
		return getAcessibilidade().temAcessoProduto (produto);
	}

	/**
	 * Informa se o usuario tem ou nao acesso a uma operacao de acordo com as autorizacoes.
	 * @param usuario usuario para o qual deseja uma informacao.
	 * @return true o usuario tem acesso e false nao tem acesso.
	 */

	public boolean temAcessoUsuario(Usuario usuario)
	{
		return getAcessibilidade().temAcessoUsuario(usuario);
	}
	
	public void touch(){
		// Dates are touched only when present, and then the full PDV load runs.
		if (this.getDataUltimaAlteracao() != null) this.getDataUltimaAlteracao().touch();
		if (this.getDataInicioValidade() != null) this.getDataInicioValidade().touch();	
		touchPDV();
	}	
	
	/**
	 * Intensity 1 touches the dates and then everything touchPDV does; 2 does only touchPDV; 3
	 * does the browser subset; 4 does the AV subset. Any other value does nothing.
	 */
	public void touch(int intensidade){
		switch (intensidade){
			case 1:
				this.touch();
				break;
			case 2:
				this.touchPDV();
				break;
			case 3:
				this.touchBrowsers();
				break;
			case 4:
				this.touchBrowsersAV();
				break;
			default:
				break;			
		}
	}
	
	/**
	 * Only the non-null money fields are touched, so a cleared object does not throw here.
	 */
	public void touchBigDecimal(){
		if (this.getValorMinimoUtilizacao() != null) this.getValorMinimoUtilizacao().touch();
		if (this.getValorMaximoUtilizacao() != null) this.getValorMaximoUtilizacao().touch();
		if (this.getDesconto() != null) this.getDesconto().touch();
		if (this.getEncargo() != null) this.getEncargo().touch();
	}
	
	public void touchBrowsers(){
		this.getCodigo();
		this.getNome();
		this.touchBigDecimal();
	}
	
	/**
	 * Each getter and lookup below forces its part of the object graph to be fetched from the
	 * store. Each group is in its own try block with errors ignored, so a failure in one group
	 * does not stop the others from loading.
	 */
	public void touchPDV(){
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		
		this.getCodigo();
		this.getDesconto();
		this.getNome();
		
		this.touchBigDecimal();
		
		if (this.getValidade() != null){
			this.getValidade().touch();
		}
		
		try{
			this.getDiasValidos().touch();
			java.util.Enumeration enumeration = this.getDiasValidos().elementos();
			Chave chave = null;
			while(enumeration.hasMoreElements()){
				chave = ((DiaDaSemana)enumeration.nextElement()).getChave();
				this.getDiasValidos().consulta(chave);
			}
		}catch( Exception e ){}
		
		try{
			this.getIntervalosDiasMesValido().touch();
			java.util.Enumeration enumeration = this.getIntervalosDiasMesValido().elementos();
			Chave chave = null;
			while(enumeration.hasMoreElements()){
				chave = ((IntervaloDias)enumeration.nextElement()).getChave();
				this.getIntervalosDiasMesValido().consulta(chave);
			}
		}catch( Exception e ){}
		
		this.getAcessibilidade().isTodasFuncoes();
		try{
			this.getAcessibilidade().touch();
			java.util.Enumeration enumeration = this.getAcessibilidade().consultaFuncoes();
			AcessoFuncao afunc = null;
			while(enumeration.hasMoreElements()){
				afunc =((AcessoFuncao)enumeration.nextElement()); 
				afunc.getFuncao().getCodigo();
				afunc.getAcesso();
				this.getAcessibilidade().consultaFuncao(afunc.getChave());
			}	
		}catch( Exception e ){}
		
		this.getAcessibilidade().isTodosUsuarios();
		try{				
			java.util.Enumeration enumeration = this.getAcessibilidade().consultaUsuarios();
			AcessoUsuario auser = null;
			while(enumeration.hasMoreElements()){
				auser =((AcessoUsuario)enumeration.nextElement()); 
				auser.getUsuario().getCodigoInterno().getCodigo();
				auser.getUsuario().getCodigoInterno().getDigitoVerificador();
				auser.getUsuario().getFuncaoExercida().getCodigo();
				auser.getAcesso();
				this.getAcessibilidade().consultaUsuario(auser.getChave()); 
			}
		}catch( Exception e ){}
		
		try{
			this.getMacros().touch();
			java.util.Enumeration enumeration = this.getMacros().elementos();
			while(enumeration.hasMoreElements()){
				MacroAssociadaAComponente m = (MacroAssociadaAComponente)enumeration.nextElement();
				String id = m.getIdfComponente();
				this.buscaMacroOperacao(new ChaveString(id)).touch();
			}
		}catch( Exception e ){}
		
		this.getAcessibilidade().isTodosMercadologicos();
		try{
			java.util.Enumeration enumeration = this.getAcessibilidade().consultaMercadologicos();
			AcessoMercadologico amerc = null;
			while(enumeration.hasMoreElements()){
				amerc =((AcessoMercadologico)enumeration.nextElement());
				amerc.getMercadologico().getCodMercadologico(); 
				amerc.getAcesso();
				this.getAcessibilidade().consultaMercadologico(amerc.getChave()); 
			}
		}catch( Exception e ){}
		
		this.getAcessibilidade().isTodosProdutos();
		try{
			java.util.Enumeration enumeration = this.getAcessibilidade().consultaProdutos();
			AcessoProduto aprod = null;
			while(enumeration.hasMoreElements()){
				aprod =((AcessoProduto)enumeration.nextElement()); 
				aprod.getCodProduto();
				aprod.getDescProduto();
				aprod.getAcesso();
				this.getAcessibilidade().consultaProduto(aprod.getChave());
			}
		}catch( Exception e ){}
		
		// The stores are enumerated only to load them. The elements themselves are discarded.
		if(this.conjuntoDeLojas != null){
				java.util.Enumeration enumeration = conjuntoDeLojas.elementos();
				while(enumeration.hasMoreElements()){
					enumeration.nextElement(); 
				}
		} 
	}
	
	protected boolean valida(){
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		boolean	bRetorno = true;
		// Validity here depends only on the name being non-null and non-empty.
		if (nome == null || nome.equals("")){
			bRetorno =  false;
		}
		return bRetorno;
	}

	/**
	 * Obtem a descricao em upper case do plano
	 * @return a descricao do plano em UpperCase
	 */

	public String getNomeUpperCase()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		// This throws if the name was never set, for example after clearContents.
		return nome.toUpperCase();
	}
	
	public String[] getCodigoLojas()
	{
		// vetor de lojas ja marcado como alterado
		String[] lojasAlteradas = null;
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }

		String[] lojas = null;
		// This returns null when there are no stores, so callers must check for it.
		if(getNumeroLojasAssociadas() > 0)
		{
			lojas = new String[getNumeroLojasAssociadas()];
			Enumeration enumeration = conjuntoDeLojas.elementos();
			int i=0;
			while(enumeration.hasMoreElements())
			{
				// The new array is marked dirty only on the first element, for the same
				// once-per-array reason as in getDadosComuns.
				if (lojas != lojasAlteradas)
				{
					com.odi.ObjectStore.dirty(lojas);
					lojasAlteradas = lojas;
				}
				// The array size comes from tamanho(). The enumeration is expected to yield
				// exactly that many elements.
				lojas[i++]= (String)enumeration.nextElement();
			}
		}
		return 	lojas;
	}		
	
	public int getNumeroLojasAssociadas()
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		return conjuntoDeLojas.tamanho();	
	}

	public void insereLoja(String codigoLoja)
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		// Codes are interned before being stored, and removeLoja interns before deleting, so
		// insertion and removal use the same string instances.
		conjuntoDeLojas.inclui(codigoLoja.intern());	
	}
	
	public void insereLojas(String[] codigosLojas)
	{
		// vetor de codigos ja buscado no banco
		String[] codigosBuscados = null;
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		if(codigosLojas!=null)
		{
			for (int i=0;i<codigosLojas.length;i++)
			{
				// The incoming array is fetched once, before its first element is read.
				if (codigosLojas != codigosBuscados)
				{
					com.odi.ObjectStore.fetch(codigosLojas);
					codigosBuscados = codigosLojas;
				}
				conjuntoDeLojas.inclui(codigosLojas[i].intern());
			}
		}
	}
	
    
    public void removeLoja(String codigoLoja)
	{
		if(this.ODIObjectState < 0){ com.odi.ObjectStore.fetch(this); }
		conjuntoDeLojas.deleta(codigoLoja.intern());
	}

	public void removeTodasLojas()
	{
		if((this.ODIObjectState & 2) != 0){ com.odi.ObjectStore.dirty(this); }
		// All stores are dropped by replacing the set, not by emptying it in place. The dirty mark
		// above makes the store persist the new reference.
		conjuntoDeLojas = new ConjuntoString();
	}

	public abstract void touchAV();

	/**
	 * This matches touchPDV except that it skips the fetch guard at the top and the store set at
	 * the end.
	 */
	public void touchBrowsersAV(){
		CSIDebug.println(" BUSCANDO touchBrowsersAV " + System.currentTimeMillis());
		
		this.getCodigo();
		this.getDesconto();
		this.getNome();
		
		this.touchBigDecimal();
		
		if (this.getValidade() != null){
			this.getValidade().touch();
		}
		
		try{
			this.getDiasValidos().touch();
			java.util.Enumeration enumeration = this.getDiasValidos().elementos();
			Chave chave = null;
			while(enumeration.hasMoreElements()){
				chave = ((DiaDaSemana)enumeration.nextElement()).getChave();
				this.getDiasValidos().consulta(chave);
			}
		}catch( Exception e ){}
		
		try{
			this.getIntervalosDiasMesValido().touch();
			java.util.Enumeration enumeration = this.getIntervalosDiasMesValido().elementos();
			Chave chave = null;
			while(enumeration.hasMoreElements()){
				chave = ((IntervaloDias)enumeration.nextElement()).getChave();
				this.getIntervalosDiasMesValido().consulta(chave);
			}
		}catch( Exception e ){}
		
		this.getAcessibilidade().isTodasFuncoes();
		try{
			this.getAcessibilidade().touch();
			java.util.Enumeration enumeration = this.getAcessibilidade().consultaFuncoes();
			AcessoFuncao afunc = null;
			while(enumeration.hasMoreElements()){
				afunc =((AcessoFuncao)enumeration.nextElement()); 
				afunc.getFuncao().getCodigo();
				afunc.getAcesso();
				this.getAcessibilidade().consultaFuncao(afunc.getChave());
			}	
		}catch( Exception e ){}
		
		this.getAcessibilidade().isTodosUsuarios();
		try{				
			java.util.Enumeration enumeration = this.getAcessibilidade().consultaUsuarios();
			AcessoUsuario auser = null;
			while(enumeration.hasMoreElements()){
				auser =((AcessoUsuario)enumeration.nextElement()); 
				auser.getUsuario().getCodigoInterno().getCodigo();
				auser.getUsuario().getCodigoInterno().getDigitoVerificador();
				auser.getUsuario().getFuncaoExercida().getCodigo();
				auser.getAcesso();
				this.getAcessibilidade().consultaUsuario(auser.getChave()); 
			}
		}catch( Exception e ){}
		
		try{
			this.getMacros().touch();
			java.util.Enumeration enumeration = this.getMacros().elementos();
			while(enumeration.hasMoreElements()){
				MacroAssociadaAComponente m = (MacroAssociadaAComponente)enumeration.nextElement();
				String id = m.getIdfComponente();
				this.buscaMacroOperacao(new ChaveString(id)).touch();
			}
		}catch( Exception e ){}
		
		this.getAcessibilidade().isTodosMercadologicos();
		try{
			java.util.Enumeration enumeration = this.getAcessibilidade().consultaMercadologicos();
			AcessoMercadologico amerc = null;
			while(enumeration.hasMoreElements()){
				amerc =((AcessoMercadologico)enumeration.nextElement());
				amerc.getMercadologico().getCodMercadologico(); 
				amerc.getAcesso();
				this.getAcessibilidade().consultaMercadologico(amerc.getChave()); 
			}
		}catch( Exception e ){}
		
		this.getAcessibilidade().isTodosProdutos();
		try{
			java.util.Enumeration enumeration = this.getAcessibilidade().consultaProdutos();
			AcessoProduto aprod = null;
			while(enumeration.hasMoreElements()){
				aprod =((AcessoProduto)enumeration.nextElement()); 
				aprod.getCodProduto();
				aprod.getDescProduto();
				aprod.getAcesso();
				this.getAcessibilidade().consultaProduto(aprod.getChave());
			}
		}catch( Exception e ){}
	}
   public PlanoPagamento(int codigoPlano)
     throws ExcecaoNomeInvalido,
     ExcecaoValorMaximoInvalido,
     ExcecaoValorMinimoInvalido
   {
     // A single space is passed so that setNome accepts it. An empty string would throw
     // ExcecaoNomeInvalido.
     this(" ", codigoPlano);
   }
   public void initializeContents(GenericObject objeto)
   {
     ClassInfo info = myOdiClassInfoInstance;
     // The field numbers 1 to 17 must match flushContents and the class layout registered in
     // myOdiClassInfoInstance. Adding or reordering a persistent field means changing both
     // methods.
     this.codigo = objeto.getIntField(1, info);
     this.nome = objeto.getStringField(2, info);
     this.peso = objeto.getIntField(3, info);
     this.habilitado = objeto.getBooleanField(4, info);
     this.valorMinimoUtilizacao = ((CSIBigDecimal)objeto.getClassField(5, info));
     this.valorMaximoUtilizacao = ((CSIBigDecimal)objeto.getClassField(6, info));
     this.tipoDesconto = objeto.getIntField(7, info);
     this.desconto = ((CSIBigDecimal)objeto.getClassField(8, info));
     this.tipoEncargo = objeto.getIntField(9, info);
     this.encargo = ((CSIBigDecimal)objeto.getClassField(10, info));
     this.validade = ((Periodo)objeto.getClassField(11, info));
     this.diasValidos = ((ConjuntoDiaDaSemana)objeto.getClassField(12, info));
     this.intervalosDiasMesValido = ((ConjuntoIntervaloDias)objeto.getClassField(13, info));
     this.macros = ((ConjuntoMacroAssociadaAComponente)objeto.getClassField(14, info));
     this.linkCategoriaPlanoPagamento = ((CategoriaPlanosPagamentos)objeto.getClassField(15, info));
     this.acessibilidade = ((AcessibilidadePlano)objeto.getClassField(16, info));
     this.conjuntoDeLojas = ((ConjuntoString)objeto.getClassField(17, info));
     // The superclass fields are read after this class's own fields, and flushContents writes them
     // in the same order.
     super.initializeContents(objeto);
   }
   public void flushContents(GenericObject objeto)
   {
     ClassInfo info = myOdiClassInfoInstance;
     objeto.setIntField(1, this.codigo, info);
     objeto.setStringField(2, this.nome, info);
     objeto.setIntField(3, this.peso, info);
     objeto.setBooleanField(4, this.habilitado, info);
     objeto.setClassField(5, this.valorMinimoUtilizacao, info);
     objeto.setClassField(6, this.valorMaximoUtilizacao, info);
     objeto.setIntField(7, this.tipoDesconto, info);
     objeto.setClassField(8, this.desconto, info);
     objeto.setIntField(9, this.tipoEncargo, info);
     objeto.setClassField(10, this.encargo, info);
     objeto.setClassField(11, this.validade, info);
     objeto.setClassField(12, this.diasValidos, info);
     objeto.setClassField(13, this.intervalosDiasMesValido, info);
     objeto.setClassField(14, this.macros, info);
     objeto.setClassField(15, this.linkCategoriaPlanoPagamento, info);
     objeto.setClassField(16, this.acessibilidade, info);
     objeto.setClassField(17, this.conjuntoDeLojas, info);
     super.flushContents(objeto);
   }
   public void clearContents()
   {
     // This resets every persistent field to its Java default, so getters see null or zero until
     // the next fetch.
     this.codigo = 0;
     this.nome = null;
     this.peso = 0;
     this.habilitado = false;
     this.valorMinimoUtilizacao = null;
     this.valorMaximoUtilizacao = null;
     this.tipoDesconto = 0;
     this.desconto = null;
     this.tipoEncargo = 0;
     this.encargo = null;
     this.validade = null;
     this.diasValidos = null;
     this.intervalosDiasMesValido = null;
     this.macros = null;
     this.linkCategoriaPlanoPagamento = null;
     this.acessibilidade = null;
     this.conjuntoDeLojas = null;
     super.clearContents();
   }
   /**
    * This constructor is used by the store to create an empty instance before initializeContents
    * fills it in. It does not run inicializa.
    */
   public PlanoPagamento(ClassInfo info) { super(info); }
}
