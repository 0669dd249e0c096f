package com.fensaro.components.sp;

import com.fensaro.components.interfaceDevices.ConcentradorCadastrosDevices;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.IntTipoComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.concentrador.FabricaConcentradorPorLoja;
import com.fensaro.services.dal.layoutSDI.ConcentradorCadastrosLayoutSDI;
import com.fensaro.services.dal.relacionamentosProduto.ConcentradorCadastrosRelacionamentoProdutos;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;
import com.fensaro.utilities.selectivePool.SelectivePool;

/**
 * Componente Services Provider.
 */
public abstract
class SP
{

    //
    // Atributos.
    //

    private String tipoComponente = "00";
    /**
     * Returned by both getConcentradorCadastros and getConcentradorCadastrosP2K.
     */
    private ConcentradorCadastrosP2K concentradorCadastros;
    private ConcentradorCadastrosDevices concentradorCadastrosDevices;
    /**
     * Null when the no-argument constructor is used; the getters that read conf then fail.
     */
    private ConfComponente conf;
    /**
     * Define o tempo máximo para qualquer transação de comunicação no modo offline. 
     */
    public static final int TEMPO_OFFLINE = 10;
    
    /**
     * Instanciador de todos os concentradores de services providers.
     * 
     */
    private SpInstanciadorCadastros spInstanciadorCadastros = null;

    //
    // Construtores.
    //

    SP(){;}

    /**
     * Construtor do SP.
     */
    public
    SP(ConfComponente conf)
        throws
            ExcecaoConfiguracaoInvalida
    {
        // A null conf is rejected here before any other state is set.
        setConfiguracao(conf);

        try
        {
            // The value "00" is the same default as the field initializer.
            setTipoComponente("00");
        }
        catch(ExcecaoTipoComponenteInvalido ett)
        {
            CSIDebug.println("Esse erro nunca ocorrera!!!");
        }
        inicializaConcentradores();
    }

    //
    // Métodos get's e set's
    //

    /**
     * Retorna o Service Provider para o concentrador de cadastros do PDV.
     *
     * @return o Service Provider para o concentrador de cadastros do PDV
     */
    public
    ConcentradorCadastrosP2K getConcentradorCadastros
    ()
    {
        return concentradorCadastros;
    }
	
	   /**
     * Retorna o Service Provider para o concentrador de cadastros de devices.
     *
     * @return o Service Provider para o concentrador de cadastros de devices
     */
    public ConcentradorCadastrosDevices
    getConcentradorCadastrosDevices()
    {
        return concentradorCadastrosDevices;
    }

    /**
     * Retorna o Service Provider para o concentrador de cadastros da origem dos dados.
     *
     * @return o Service Provider para o concentrador de cadastros
     */
    public ConcentradorCadastrosP2K getConcentradorCadastrosP2K() {
        return concentradorCadastros;
    }

    /**
     * Retorna a configuração de comunicação,
     * com suas propriedades parametrizadas.
     *
     * @return configuração de comunicação.
     */
    public ConfComunicacao getConfComunicacao(){
        // Requires conf to be set; it is null after the no-argument constructor.
        return this.conf.getConfComunicacao();
    }

    /**
     * Retorna a configuração do componente,
     * com suas propriedades parametrizadas.
     *
     * @return configuração.
     */
    public ConfComponente getConfiguracao(){
        return this.conf;
    }

    /**
     * Retorna a data de movimento do componente.
     * 
     *
     * @return a data de movimento.
     */
    public Data
    getDataMovimento(){
        // Chained calls: this throws if conf or its status is null.
        return
            this.conf
            .getStatus()
            .getDataMovimento();
    }

    /**
     * Retorna o status do componente,
     * com suas propriedades parametrizadas.
     *
     * @return status.
     */
    public Status getStatus(){
        return this.conf.getStatus();
    }

    /**
     * Método get do atributo tipo
     *
     * @return o tipo do componente
     */
    public String getTipoComponente(){
        return this.tipoComponente;
    }

    /**
     * Configura o concentrador de cadastros do PDV.
     */
    public void setConcentradorCadastros(ConcentradorCadastrosP2K newCadastrosConcentrados)
    {
        concentradorCadastros = newCadastrosConcentrados;
    }
	
    /**
     * Configura o concentrador de cadastros de devices.
     */
    public void setConcentradorCadastrosDevices(ConcentradorCadastrosDevices newCadastrosConcentrados)
    {
        concentradorCadastrosDevices = newCadastrosConcentrados;
    }


    /**
     * Método set do atributo conf.
     *
     * @param  conf
     * @throws ExcecaoConfiguracaoInvalida
     */
    public void setConfiguracao(ConfComponente conf)
        throws
            ExcecaoConfiguracaoInvalida
    {
        // "COM02" is the message code passed to the exception.
        if (conf == null)
            throw new ExcecaoConfiguracaoInvalida ("COM02");
        else
            this.conf = conf;        
    }

    /**
     * Método para configurar a data de movimento do componente.
     * 
     * @param novaData
     */
    public void setDataMovimento(Data novaData){
        // When status is null the new date is dropped without any error.
        if (this.conf.getStatus() != null)
            this.conf.getStatus().setDataMovimento(novaData);
    }

    /**
     * Método para configurar o atributo tipo.
     * A constante de tipo deve existir.
     *
     * @param tipoComponente
     * @throws ExcecaoTipoComponenteInvalido
     */
    protected void setTipoComponente(String tipoComponente)
        throws
            ExcecaoTipoComponenteInvalido
    {
        // Only types accepted by IntTipoComponente.tipoValido are stored; otherwise the old value
        // stays.
        if (IntTipoComponente.tipoValido(tipoComponente))
            this.tipoComponente = tipoComponente;
        else
            throw new ExcecaoTipoComponenteInvalido();
    }


    /**
     * Método que atribui os concentradores de cadastros utilizados pelo SP
     * de acordo com os services parametrizados para os mesmos.
     */            
    public void inicializaConcentradores()
    {
        // Each call creates a new instanciador and replaces all three concentradores.
        CSIDebug.println(" ---------------ComponenteSP::spInstanciador- instanciando...");
        spInstanciadorCadastros = new SpInstanciadorCadastros();
        CSIDebug.println(" ---------------ComponenteSP::spInstanciador- instanciado!");

        //Obtendo concentrador associado ao service provider de cadastros
        setConcentradorCadastros(spInstanciadorCadastros.getConcentradorCadastros());
        // Order matters: all three concentradores come from the same instanciador instance.
        setConcentradorCadastrosDevices(spInstanciadorCadastros.getConcentradorCadastrosDevices());
        setConcentradorCadastrosRelacionamentos(spInstanciadorCadastros.getConcentradorCadastrosRelacionamentos());
        CSIDebug.println(" ---------------ComponenteSP::spInstanciador- cadastros setados");
    }
    
    // Pool de concentradores de cadastros por loja, compartilhada por todos os SPs.
    private static SelectivePool poolConcentradorCadastroLoja = new SelectivePool(2,
                                                                                  new FabricaConcentradorPorLoja());
    
    /**
     * Concentrador de cadastros de relacionamentos de produtos.
     */
    private ConcentradorCadastrosRelacionamentoProdutos concentradorCadastrosRelacionamentos;
    
    /**
     * Nome da constante que indica o uso do cadastro relacional.
     */
    private static final String IND_USO_CAD_RELACIONAL = "IND_USO_CAD_RELACIONAL";
    
    /**
     * Indica se o acesso ao cadastro de produtos é feito de forma relacional.
     */
    private static boolean indUsoRelacional = false;

    /**
     * Evaluated once when the class is loaded; any Throwable leaves the flag false, so class
     * loading does not fail on a parameter lookup error.
     */
    static
    {
        try
        {
            // The flag is true when the constant exists, whatever its value.
            indUsoRelacional = ParametrosGerais.existeConstante(IND_USO_CAD_RELACIONAL);
        }
        catch (Throwable t)
        {
            indUsoRelacional = false;
        }
    }
    
    /**
     * Retorna a pool de concentradores de cadastros por loja.
     * 
     * @return a pool
     */
    public static SelectivePool getPoolConcentradorCadastroLoja() 
    {
        // Static and shared, so every SP instance uses the same pool, built with capacity argument
        // 2.
        return poolConcentradorCadastroLoja;
    }
    
    public ConcentradorCadastrosRelacionamentoProdutos getConcentradorCadastrosRelacionamentos() 
    {
        return concentradorCadastrosRelacionamentos;
    }  
    
    /**
     * Fixed after class load; no setter exists.
     */
    public static boolean getIndUsoRelacional()
    {
        return indUsoRelacional;
    }
    
    /** Logger dos SPs, criado sob demanda.*/
    private Logger loggerSp;

    /**
     * @return Logger dos SPs.
     */
    protected Logger getLogger(){
        // Created on first use with target "sp" and extension "log"; this check has no
        // synchronization.
        if (loggerSp == null) {
            loggerSp = Logger.createLogger(new String[] {"sp"},new String[]{"log"},true);	
        }
        return loggerSp;
    }

    public void setConcentradorCadastrosRelacionamentos(ConcentradorCadastrosRelacionamentoProdutos newConcentradorCadastrosRelacionamentos) 
    {
        this.concentradorCadastrosRelacionamentos = newConcentradorCadastrosRelacionamentos;          
    }
    
    /** Supridor da interface com o concentrador de Layouts do SDI.*/
    private ConcentradorCadastrosLayoutSDI concCadLayoutSdi;
    /**Getter do Supridor da interface com o concentrador de Layouts do SDI. 
     * @return Caso não exista a instância, ela é criada. E retorna o supridor. */
    protected ConcentradorCadastrosLayoutSDI getConcentradorCadastrosLayoutSDI(){
        // Created on first use and then reused for the life of this SP.
        if(concCadLayoutSdi==null){
            concCadLayoutSdi = new ConcentradorCadastrosLayoutSDI();								
        }
        return concCadLayoutSdi;
    }
    
}
