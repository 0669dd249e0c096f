package com.fensaro.services.serviceControl;

import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.Servico;

/**
 * Agrege informacoes relativas ao servico
 * que esta' sendo controlado pelo controlador.
 */
public class InfoServicoCSI implements IntConstControladorServicosCSI{

    /**
     * Nome do servico, pode conter espacos e caracteres especiais.
     */
    private String nome;

    private String descricao;
    private Servico svcRede;
    private int tipoInicializacao;
    private int maxEsperaIniciar;
    private int maxEsperaFinalizar;
    private String cmdSOIniciar;
    private String cmdSOParar;
    private int estado = CTSVC_ESTADO_INICIANDO;
    private int motivoParada = CTSVC_MOTIVO_ERRO;
    private Hora horarioReinicio = null; // hora completa

    public String getCmdSOIniciar(){
        return cmdSOIniciar;
    }

    public String getCmdSOParar(){
        return cmdSOParar;
    }

    public String getDescricao(){
        return descricao;
    }

    public int getEstado(){
        return estado;
    }

    public int getMaxEsperaFinalizar(){
        return maxEsperaFinalizar;
    }

    public int getMaxEsperaIniciar(){
        return maxEsperaIniciar;
    }

    public int getMotivoParada(){
        return motivoParada;
    }

    public String getNome(){
        return nome;
    }

    public Servico getSvcRede(){
        return svcRede;
    }

    public int getTipoInicializacao(){
        return tipoInicializacao;
    }

    public InfoServicoCSI(){
    }

    public void setCmdSOIniciar(String comando){
        cmdSOIniciar = comando;
    }

    public void setCmdSOParar(String comando){
        cmdSOParar = comando;
    }

    public void setDescricao(String descricao){
        this.descricao = descricao;
    }

    public void setEstado(int estado){
        this.estado = estado;
    }

    public void setMaxEsperaFinalizar(int tempo){
        maxEsperaFinalizar = tempo;
    }

    public void setMaxEsperaIniciar(int tempo){
        maxEsperaIniciar = tempo;
    }

    public void setMotivoParada(int motivo){
        motivoParada = motivo;
    }

    public void setNome( String nome ){
        this.nome = nome;
    }

    public void setSvcRede(Servico servico){
        svcRede = servico;
    }

    public void setTipoInicializacao(int tipoInic){
        tipoInicializacao = tipoInic;
    }

    /**
     * Retorna o horario em que o servico devera' ser re-iniciado.
     * Utilizado apenas se o <i>motivo de parada</i> for:<br>
     * <i>Parada programada</i>
     * @return Hora - horario de re-iniciacao do servico.
     */
    public Hora getHorarioReinicio() {
        return horarioReinicio;
    }

    /**
     * Estipula o horario de(quando) o servico devera' ser re-iniciado,
     * utilizado apenas se o motivo de parada for <i>parada programada</i>.
     * @param horarioReinicio Hor - horario de re-inicio do servico
     */
    public void setHorarioReinicio(Hora horarioReinicio) {
        this.horarioReinicio = horarioReinicio;
    }
}
